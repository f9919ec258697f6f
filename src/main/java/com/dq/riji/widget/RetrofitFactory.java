/*
 * Builds one Retrofit upload service based on HttpPath.BASE and exposes its multipart POST as an
 * RxJava Observable. A relative @Url resolves against that base plus "/", while an absolute one
 * replaces it. No converter is added, so the reply stays a raw ResponseBody.
 */
package com.dq.riji.widget;

import com.dq.riji.utils.HttpPath;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class RetrofitFactory {
    private static RetrofitFactory instance;
    private UploadService service;

    interface UploadService {
        @POST
        Call<ResponseBody> uploadFile(@Url String url, @Body MultipartBody body);
    }

    private RetrofitFactory() {
        service = new Retrofit.Builder().baseUrl(HttpPath.BASE + "/").build().create(UploadService.class);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized RetrofitFactory getInstance() {
        if (instance == null) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    /**
     * 上传，订阅时同步执行请求
     */
    public Observable<ResponseBody> uploadFile(String url, MultipartBody body) {
        // The request runs on the subscribing thread, so callers need a background scheduler. A
        // non-2xx reply has a null body, which RxJava 2 turns into an onError
        // NullPointerException.
        return Observable.fromCallable(() -> service.uploadFile(url, body).execute().body());
    }
}
