/*
 * Loads recommendation data for the search city through AsyncDialogTask. requestData fetches and
 * parses the data in the task's background step. onDialogReady switches the screen to its loaded
 * state, and postResult then shows the content.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.AdwordsSizBean;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

final class AdwordsLoadTask extends AsyncDialogTask {
    final Adwords_Siz adwords;

    @Override
    protected final Object requestData() {
        return fetchAdwordsBean();
    }

    @Override
    protected final void postResult(Object result) {
        adwords.showContent();
    }

    public AdwordsLoadTask(Adwords_Siz adwords, Context context) {
        super(context);

        this.adwords = adwords;
    }

    @Override
    protected final void onDialogReady() {
        adwords.showLoadedState();
    }

    /**
     * Returns null when the city is null, or when the request or the fastjson parse into
     * AdwordsSizBean throws, because every exception is caught and dropped here.
     */
    private AdwordsSizBean fetchAdwordsBean() {
        AdwordsSizBean adwordsBean = null;
        String cityName = adwords.searchOption.loc.getCity();
        String type = null;
        try {
            if (cityName != null) {
                if (adwords.searchOption != null) {
                    // The scene "official" selects the request type "biz"; any other scene selects
                    // "viewp".
                    if (adwords.searchOption.scene.equals("official"))
                        type = "biz";
                    else
                        type = "viewp";
                }
                String result = ProtocolApi.getRecommendBizSecond(adwords.searchOption.loc.getCity(), type );
                adwordsBean = JSON.parseObject(result, AdwordsSizBean.class);
            }
        } catch (Exception e) {
        }

        return adwordsBean;
    }
}
