// Stand-in replacement for the loose Decoder.BASE64Encoder class (a copy of the old JDK encoder),
// written from the app's call (PersonalActivity: new BASE64Encoder().encode(fileBytes)): standard
// Base64 with '=' padding in lines of 76 characters, each full line ended by '\n' and a shorter last
// line left open, as that encoder wrote it. Built on android.util.Base64.
package Decoder;

import android.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] bytes) {
        String text = Base64.encodeToString(bytes, Base64.DEFAULT);
        // Base64.DEFAULT ends every line with '\n', the last one too.
        if (bytes.length % 57 != 0 && text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }
}
