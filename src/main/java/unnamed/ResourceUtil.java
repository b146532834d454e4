package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.test.rommatch.R;

/**
 * Resources of the repair screen.
 */
public class ResourceUtil {

    /**
     * The context is unused; the same layout is always returned.
     */
    public static int getLayoutId(Context context) {
        return R.layout.fragment_permission_list;
    }

    /** Colour of the count in the screen's title. */
    public static int getColor(Context context) {
        return ContextCompat.getColor(context, R.color.permission_title_count);
    }
}
