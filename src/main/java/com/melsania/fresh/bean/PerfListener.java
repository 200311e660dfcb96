package com.melsania.fresh.bean;

/**
 * Simple request statistics collector.
 * It is not designed to be used by multiple concurrent threads.
 */
public class PerfListener {

    private long mSumOfWaitTime;
    private long mStartedRequests;
    private long mSuccessfulRequests;
    private long mCancelledRequests;
    private long mFailedRequests;

    /**
     * Default constructor
     */
    public PerfListener() {
        mSumOfWaitTime = 0;
        mStartedRequests = 0;
        mSuccessfulRequests = 0;
        mCancelledRequests = 0;
        mFailedRequests = 0;
    }

    /**
     * Report a successful request and the time
     * spent waiting for the response.
     * @param timeMs Time spent waiting for the response
     */
    public void reportSuccess(long timeMs) {
        // The wait-time sum is shared by all three outcomes, so the average covers every completed
        // request, cancellations included.
        mSumOfWaitTime+=timeMs;
        mSuccessfulRequests++;
    }

    /**
     * Report a failed request and the time
     * spent waiting for the response.
     * @param timeMs Time spent waiting for the response
     */
    public void reportFailure(long timeMs) {
        mSumOfWaitTime+=timeMs;
        mFailedRequests++;
    }

    /**
     * Report a cancelled request and the time
     * spent waiting for the response.
     * @param timeMs Time spent waiting for the response
     */
    public void reportCancellation(long timeMs) {
        mSumOfWaitTime+=timeMs;
        mCancelledRequests++;
    }

    /**
     * Report a start of a request
     */
    public void reportStart() {
        // Only starts are counted here; a request that never reports an outcome stays outstanding
        // for good.
        mStartedRequests++;
    }

    /**
     * Report the average wait time of all
     * completed (successful, failed or cancelled)
     * requests reported so far
     * @return Average wait time, 0 if none completed
     */
    public long getAverageWaitTime() {
        long completedReqs = getCompletedRequests();
        // Integer division truncates: 3 requests totalling 10 ms give an average of 3, not 3.33.
        return completedReqs > 0 ? mSumOfWaitTime / completedReqs : 0;
    }

    /**
     * Report the number of outstanding requests that have
     * not completed yet
     * @return Number of unfinished requests
     */
    public long getOutstandingRequests() {
        // This goes negative if outcomes are reported without a matching reportStart call.
        return (mStartedRequests - getCompletedRequests());
    }

    /**
     * Report the number of requests cancelled
     * so far
     * @return Number of cancellations
     */
    public long getCancelledRequests() {
        return mCancelledRequests;
    }

    /**
     * Success, cancellation and failure count equally as completed; this is the divisor of the
     * average.
     */
    public long getCompletedRequests() {
        return mSuccessfulRequests + mCancelledRequests + mFailedRequests;
    }
}
