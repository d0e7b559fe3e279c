/*
 * Spring REST client interceptor that adds session headers to chosen API calls, runs the request,
 * then records the outcome in SharedInstance. Requests whose URL contains one of the listed API
 * paths get a sessionId header when a session exists. Feed and message calls also get the pending
 * post or message data as a header. After execution, the status code goes into SharedInstance's
 * server status fields: 0 on success, otherwise the code and its reason phrase. A status that
 * HttpStatus cannot represent clears pending sync jobs and posts a "440" ExceptionHandlerEvent on
 * the EventBus.
 */
package com.telrevex.networkutils;

import com.telrevex.appevents.ExceptionHandlerEvent;
import com.telrevex.application.FNSApplication;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class HeadersRequestInterceptor implements ClientHttpRequestInterceptor
{

    private static final String TAG = "Http Status";

    /**
     * Headers must be set before execution.execute, because that call sends the request with
     * whatever headers it has at that moment. URL matching uses contains, so "/api/feeds" also
     * matches "/api/feeds/users" and "/api/facilities/feeds".
     */
    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException
    {
        //Check whether particular service URL's requires Header Session ID
        if ((request.getURI().toString().contains("/api/settings/password") && request.getMethod() == HttpMethod.PUT) ||
                request.getURI().toString().contains("/api/videos") ||
                request.getURI().toString().contains("/api/tags") ||
                request.getURI().toString().contains("/api/settings/notification") ||
                request.getURI().toString().contains("/api/logout") ||
                request.getURI().toString().contains("/api/corporates/programs")||
                request.getURI().toString().contains("/api/programs")||
                request.getURI().toString().contains("/api/facilities")||
                request.getURI().toString().contains("/api/users")||
                request.getURI().toString().contains("/api/roles")||
                request.getURI().toString().contains("/api/feeds/users")||
                request.getURI().toString().contains("/api/facilities/feeds")||
                request.getURI().toString().contains("/api/feeds")||
                request.getURI().toString().contains("/api/messages/conversations")||
                request.getURI().toString().contains("/api/messages")||
                request.getURI().toString().contains("/api/notifications/token")||
                request.getURI().toString().contains("/api/messages/groups"))
        {
            // Headers are added only when login details exist and the session id is non-empty;
            // otherwise nothing is added and the request goes out without a sessionId.
            if(SharedInstance.getInstance().getLoginDetails() != null && !SharedInstance.getInstance().getLoginDetails().getSessionId().isEmpty()) {
                request.getHeaders().set("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
                // A substring test, so any feed URL such as "/api/feeds/users" or
                // "/api/facilities/feeds" also gets the postData header.
                if(request.getURI().toString().contains("/api/feeds")) {
                    request.getHeaders().set("postData", SharedInstance.getInstance().getNewPostFeedData());
                }
                // Also true for "/api/messages/conversations" and "/api/messages/groups", so every
                // message call carries the content header.
                if(request.getURI().toString().contains("/api/messages")) {
                    request.getHeaders().set("content", SharedInstance.getInstance().getNewMessageData());
                }
            }
            else
                FNSLogger.i(SharedInstance.getTag(), "Session Id empty");
        }
        new QueryMultiParamsHttpRequest(request);

        ClientHttpResponse response = null;
        FNSLogger.i(SharedInstance.getTag(), "before ClientHttpResponse response");
        response = execution.execute(request, body);
        FNSLogger.i(SharedInstance.getTag(), "after ClientHttpResponse response");

        // This default only stands until the next line overwrites it. The catch below returns
        // early, so the default is never used for the status bookkeeping.
        HttpStatus statusCode = HttpStatus.BAD_REQUEST;
        try
        {
            // getStatusCode maps the raw code to the HttpStatus enum and throws
            // IllegalArgumentException for a code the enum lacks, such as 440. That case is
            // handled as a session expiry.
            statusCode = response.getStatusCode();
        }
        catch (IllegalArgumentException e)
        {
            //Check Inactive User
            FNSLogger.i(SharedInstance.getTag(), "Inactive User :: SessionExpired--Interceptor");
            // Pending sync jobs are cleared before the event is posted, and the response is
            // returned as-is without touching the stored server status.
            FNSApplication.getInstance().getSyncManager().clearAllPendingJobs();
            EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
            return response;
        }
        //If 2xx user is active
        if(statusCode.value()>=200 && statusCode.value()<=299)
        {
            // 0 marks the last call as successful, for example for a 204 reply. Any code outside
            // 200–299, such as 401, is stored together with its reason phrase, "Unauthorized".
            SharedInstance.getInstance().setServerStatusCode(0);
        }
        else
        {
            SharedInstance.getInstance().setServerStatusCode(statusCode.value());
            SharedInstance.getInstance().setServerStatusMessage(statusCode.getReasonPhrase());
        }
        return response;
    }

    //convert byte array to string
    public String openFileToString(byte[] _bytes)
    {
        String file_string = "";
        for(int i = 0; i < _bytes.length ;i++)
        {
            file_string += (char)_bytes[i];
        }
        return file_string;
    }

    private void logResponse(ClientHttpResponse response) {
        try {
            getStringFromInputStream(response.getBody());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stream line by line and joins the lines without separators, so "a\nb" becomes
     * "ab". On a read error it returns what was read so far, and the reader is closed in finally
     * either way.
     */
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();

    }

    /**
     * Wraps an HttpRequest and forwards getMethod and getHeaders to it. getURI returns null rather
     * than forwarding.
     */
    public class QueryMultiParamsHttpRequest implements HttpRequest {
        private HttpRequest httpRequest;
        private static final String TAG="QueryParamsHttpRequest";

        public QueryMultiParamsHttpRequest(HttpRequest httpRequest) {
            this.httpRequest = httpRequest;
        }

        @Override
        public HttpMethod getMethod() {

            return httpRequest.getMethod();
        }

        @Override
        public URI getURI() {
            URI uri = null;

            return uri;
        }

        @Override
        public HttpHeaders getHeaders() {
            return httpRequest.getHeaders();
        }
    }

}
