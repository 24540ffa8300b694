package com.ellabex.excelsoft.account;

import com.ellabex.excelsoft.App;
import com.ellabex.excelsoft.R;

/**
 * The support QQ shown on About and the purchase notes, loaded from the kefu_qq setting.
 */
public class KefuQqLoader {
    /**
     * Read once, on first use of this class, so App.getContext() must already be available by
     * then.
     */
    public static String kefuQq = App.getContext().getString(R.string.kefu_qq);
}
