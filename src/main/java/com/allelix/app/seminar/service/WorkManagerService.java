/*
 * Replays queued offline API requests in the background, but only while a stored login flag is
 * set. doWork copies the retryable entries from OfflineQueue's DAO and passes each one to
 * sendRequest. sendRequest picks an API client from the entry's HTTP method and header string,
 * then hands the call to makeCall. The callbacks write each outcome back into the shared
 * OfflineQueue: success removes the entry, and an error or a network failure increments its retry
 * count.
 */
package com.allelix.app.seminar.service;

import api.ApiClientFactory;
import api.CallExtensionsKt;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.allelix.app.webservices.ApiInterface;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;

import offline.OfflineApiDetail;
import offline.OfflineQueue;

import retrofit2.Call;

import app.util.AppUtils;

public final class WorkManagerService extends Worker {
    /**
     * Context kept from construction; doWork passes it to makeCall for every request.
     */
    private Context context;

    public WorkManagerService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Returns nothing, so each request's result reaches the queue only through the success, error
     * and network-failure callbacks. Only GET and POST entries lead to a call.
     */
    private final void sendRequest(final OfflineApiDetail detail,
                                   Context context) {
        // A GET goes through the authenticated client with only the stored URI. If the client or
        // the call is null, the entry is skipped and stays queued unchanged.
        if (Objects.equals(detail.getHttpMethod(), "GET")) {
            ApiInterface apiInterface =
                    ApiClientFactory.instance.createAuthenticatedApi();
            if (apiInterface != null) {
                Call<JsonObject> call = apiInterface.backgroundGetCall(detail.getApiUri());
                if (call != null) {
                    // Success deletes the entry by id. An error response and a network failure
                    // both only increment its retry count.
                    CallExtensionsKt.makeCall(call, context, callback -> {
                        callback.setOnSuccess(it -> {
                            OfflineQueue.INSTANCE.remove(detail.getId());
                            return Unit.INSTANCE;
                        });
                        callback.setOnError(it -> {
                            OfflineQueue.INSTANCE.incrementRetry(detail.getId());
                            return Unit.INSTANCE;
                        });
                        callback.setOnNetworkFailure(() -> {
                            OfflineQueue.INSTANCE.incrementRetry(detail.getId());
                            return Unit.INSTANCE;
                        });
                        return Unit.INSTANCE;
                    });
                }
            }
        } else {
            String headers;
            // For a POST, a non-empty header string builds a tenant API from it, and an empty one
            // uses the authenticated client. A null header string makes requireNonNull throw
            // NullPointerException.
            if (Objects.equals(detail.getHttpMethod(), "POST")) {
                headers = detail.getHeaders();
                Objects.requireNonNull(headers);
                if (headers.length() > 0) {
                    ApiClientFactory apiClient = ApiClientFactory.instance;
                    headers = detail.getHeaders();
                    Objects.requireNonNull(headers);
                    Call<Void> call = apiClient.createTenantApi(headers).backgroundPostCall(detail.getApiUri(),
                            new JsonParser().parse(detail.getParameter()).getAsJsonObject());
                    if (call != null) {
                        CallExtensionsKt.makeCall(call, context, callback -> {
                            callback.setOnSuccess(it -> {
                                OfflineQueue.INSTANCE.remove(detail.getId());
                                return Unit.INSTANCE;
                            });
                            callback.setOnError(it -> {
                                OfflineQueue.INSTANCE.incrementRetry(detail.getId());
                                return Unit.INSTANCE;
                            });
                            callback.setOnNetworkFailure(() -> {
                                OfflineQueue.INSTANCE.incrementRetry(detail.getId());
                                return Unit.INSTANCE;
                            });
                            return Unit.INSTANCE;
                        });
                    }
                } else {
                    // For an empty header string, the same URI and body are sent through the
                    // authenticated client. If that client is null, the entry is skipped.
                    ApiInterface apiInterface =
                            ApiClientFactory.instance.createAuthenticatedApi();
                    if (apiInterface != null) {
                        Call<Void> call = apiInterface.backgroundPostCall
                                (detail.getApiUri(),
                                        new JsonParser().parse
                                                (detail.getParameter()).getAsJsonObject());
                        if (call != null) {
                            CallExtensionsKt.makeCall(call, context, callback -> {
                                callback.setOnSuccess(it -> {
                                    OfflineQueue.INSTANCE.remove(detail.getId());
                                    return Unit.INSTANCE;
                                });
                                callback.setOnError(it -> {
                                    OfflineQueue.INSTANCE.incrementRetry(detail.getId());
                                    return Unit.INSTANCE;
                                });
                                callback.setOnNetworkFailure(() -> {
                                    OfflineQueue.INSTANCE.incrementRetry(detail.getId());
                                    return Unit.INSTANCE;
                                });
                                return Unit.INSTANCE;
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public Result doWork() {
        // If the is_login flag is false, nothing is sent, yet the worker still reports success.
        if (AppUtils
                .getBoolean(this.getApplicationContext(), "is_login")) {
            ArrayList offlineQueueList = new ArrayList();
            offlineQueueList.clear();
            // The retryable entries are copied once per run, so entries added during the loop wait
            // for a later run.
            offlineQueueList.addAll(OfflineQueue.INSTANCE.getDao().getRetryable());
            if (offlineQueueList.size() > 0) {
                int i = 0;

                for (int size = offlineQueueList.size(); i < size; ++i) {
                    OfflineApiDetail apiDet = (OfflineApiDetail) offlineQueueList.get(i);
                    sendRequest(apiDet, this.context);
                    // Waits 3 seconds after every request, including the last, so 4 entries add 12
                    // seconds of sleeping.
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and then rethrows unchecked, so the
                        // remaining entries are not sent.
                        Thread.currentThread().interrupt();
                        throw new RuntimeException(e);
                    }
                }
            }
        }

        // Reports success whatever the requests returned, because failures are tracked as queue
        // retry counts.
        Result result = Result.success();
        return result;
    }
}
