package net.solsalio;

import ic.f0_2;

import app.network2.k_2;

import q.r0_2;

import io.g0_2;
import io.i0_2;

/**
 * Response methods take ic.g0_2, which is a different type from the imported g0_2 returned by
 * createRequestBody.
 */
public interface Exchange {

    void cancel();

    k_2 trailers();

    void writeRequestHeaders(r0_2 request);

    g0_2 createRequestBody(r0_2 request, long contentLength);

    void flushRequest();

    void finishRequest();

    f0_2 readResponseHeaders(boolean expectContinue);

    long reportedContentLength(ic.g0_2 response);

    i0_2 openResponseBody(ic.g0_2 response);
}
