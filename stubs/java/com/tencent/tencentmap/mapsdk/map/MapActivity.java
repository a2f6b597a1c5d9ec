// Stand-in for the old Tencent map SDK (a map renderer, not rebuilt): the activity base class of
// map screens; it adds nothing to Activity.
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
