package com.selvavik.hotel.service;

import org.acra.ACRAConfiguration;

/**
 * ACRA configuration that posts crash reports to the given URL.
 */
public class HttpSenderConfigurationTask extends ACRAConfiguration {

    public HttpSenderConfigurationTask(String url) {
        setFormUri(url);
    }
}
