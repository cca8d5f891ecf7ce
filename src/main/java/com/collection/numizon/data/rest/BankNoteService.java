package com.collection.numizon.data.rest;

import com.collection.numizon.data.rest.entity.BankNoteEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Bank note service for calling remote Numizon API.
 */
public interface BankNoteService {
    //region Public methods
    /**
     * Detects a bank note from a photo.
     *
     * @param url The url of the remote service to call.
     * @param file The photo containing the bank note.
     * @param device The device info.
     *
     * @return The bank note as identified.
     */
    @Multipart
    @POST
    Observable<BankNoteEntity> fetchBankNoteInfo(@Url String url, @Part MultipartBody.Part file, @Part("device") RequestBody device);
    //endregion
}
