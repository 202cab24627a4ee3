// Stand-in for a Baidu location helper client (called as h) that the app only constructs and
// never uses; it does nothing.
package com.baidu.location;

import android.content.Context;

public class h {

    public h(Context context) {
    }
}
