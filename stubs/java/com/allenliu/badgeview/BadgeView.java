// Stand-in for BadgeView (com.allenliu.badgeview): only a field type in SimpleToolbar, which never
// creates one.
package com.allenliu.badgeview;

import android.content.Context;
import android.widget.TextView;

public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }
}
