package com.collection.numizon.service;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives the messaging token each time it is issued or refreshed, and has it saved and logged.
 */
public class InstanceIdServiceImpl extends FirebaseMessagingService implements InstanceIdService {

    @Override
    public void onNewToken(String token) {
        new InstanceIdServicePresenterImpl().onTokenRefresh(token);
    }
}
