package net.solsalio;

import okhttp3.Response;

import okhttp3.Headers;

import okhttp3.Request;

import okio.Sink;
import okio.Source;

/**
 * Response methods take the Response, which is a different type from the Sink returned by
 * createRequestBody.
 */
public interface Exchange {

    void cancel();

    Headers trailers();

    void writeRequestHeaders(Request request);

    Sink createRequestBody(Request request, long contentLength);

    void flushRequest();

    void finishRequest();

    Response.Builder readResponseHeaders(boolean expectContinue);

    long reportedContentLength(Response response);

    Source openResponseBody(Response response);
}
