/*
 * Spring ResponseErrorHandler for the REST client that delegates error detection to
 * DefaultResponseErrorHandler. hasError turns the IllegalArgumentException raised for an unknown
 * status into "no error". handleError only logs the code, so a response flagged as an error raises
 * no exception here.
 */
package com.telrevex.services;

import com.telrevex.application.FNSApplication;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.io.IOException;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.ResponseErrorHandler;

@EBean
public class CustomResponseErrorHandler implements ResponseErrorHandler {

    private ResponseErrorHandler errorHandler = new DefaultResponseErrorHandler();
    public
    @App
    FNSApplication application;

    @Override
    public boolean hasError(ClientHttpResponse response) throws IOException {
        boolean bResult = false;

        try
        {
            // If the delegate throws IllegalArgumentException, bResult stays false, so
            // RestTemplate treats the response as a success and goes on to process it.
            bResult = errorHandler.hasError(response);
        }
        catch (IllegalArgumentException e)
        {
            //Check Inactive User
            //REST CLIENT TEMPLATE does not parse Header Status code of 440 (SessionExpired) --error handler
            FNSLogger.i(SharedInstance.getTag(), "SessionExpired--CustomResponseErrorHandler ");
        }
        return bResult;
    }

    @Override
    public void handleError(ClientHttpResponse response) throws IOException {
        // Parses the status's string form as an integer and only logs it. Because nothing is
        // thrown, RestTemplate carries on with the response.
        Integer StatusCode = Integer.parseInt(response.getStatusCode().toString());

        FNSLogger.d("Status code", "--------"+ StatusCode);

    }
}
