// Stand-in for the StartApp SDK's Banner (an ad service is not rebuilt here): an empty view.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
