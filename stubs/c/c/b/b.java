// Stand-in for androidx.browser's CustomTabsIntent under the name the caller uses (c.c.b.b, builder
// c.c.b.b.a; a_4 = the intent, a(Context, Uri) = launchUrl): opens the URL as an ACTION_VIEW intent.
// Starting it throws ActivityNotFoundException when nothing can open the URL.
package c.c.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class b {
    public final Intent a_4;

    private b(Intent intent) {
        this.a_4 = intent;
    }

    /** launchUrl */
    public void a(Context context, Uri url) {
        a_4.setData(url);
        context.startActivity(a_4);
    }

    /** CustomTabsIntent.Builder */
    public static final class a {
        /** build */
        public b a() {
            return new b(new Intent(Intent.ACTION_VIEW));
        }
    }
}
