// Stand-in replacement for ConvenientBanner's CBViewHolderCreator, written from the app's calls:
// ConvenientBanner asks it for one new Holder per page it builds.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
