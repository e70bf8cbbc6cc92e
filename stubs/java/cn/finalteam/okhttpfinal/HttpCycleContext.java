// Stand-in replacement for okhttpfinal's HttpCycleContext, written from the app's calls: screens that
// upload files implement it and hand themselves to new RequestParams(this).
package cn.finalteam.okhttpfinal;

public interface HttpCycleContext {
    String getHttpTaskKey();
}
