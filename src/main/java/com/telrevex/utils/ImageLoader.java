package com.telrevex.utils;

import android.content.Context;

import com.telrevex.services.FNSDataSource;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Image-loading bean kept in SharedInstance; it gives image loading access to the app's data
 * source (the image calls of FNSDataSource).
 */
@EBean
public class ImageLoader {

    protected Context context;

    @Bean
    FNSDataSource dataSource;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
