// Stand-in for the Album library's Widget (picker colours): the stand-in picker is always dark, so it carries nothing.
package com.jingang.album.api.widget;

import android.content.Context;

public class Widget {

    public static Builder newDarkBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Widget build() {
            return new Widget();
        }
    }
}
