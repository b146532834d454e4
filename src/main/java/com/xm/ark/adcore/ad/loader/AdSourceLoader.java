package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xmiles.step_xmiles.StringCipher;

import java.util.Locale;

public class AdSourceLoader extends BaseAdLoader {

    protected AdSourceLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String preloadAdSource) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, preloadAdSource);

        StringCipher.decrypt("");
        String message = StringCipher.decrypt("") + adSourceId;
    }

    @Override
    public void loadAfterInit() {
        super.loadAfterInit();

        StringCipher.decrypt("");
        String message = StringCipher.decrypt("") + adSourceId;
        String detail = StringCipher.decrypt("") + adSourceId + StringCipher.decrypt("") + defaultValue + StringCipher.decrypt("");
    }

    @Override
    protected void onLoadAdFailed(String errorMsg) {
        String sourceId = adSourceId;
        // Falls back to the default value when the source id is empty or matches the placeholder
        if (TextUtils.isEmpty(adSourceId) || StringCipher.decrypt("").equals(adSourceId)) {
            sourceId = defaultValue;
        }
        String.format(Locale.CHINA, StringCipher.decrypt("")
                , AdSourceLoader.class.getSimpleName(), sceneAdId, positionId, sourceId);
    }
}
