package com.collection.numizon;

import android.app.Application;

/**
 * Interface représentant l'application.
 **/
public interface NumizonAppView {

    /**
     * @return l'{@link Application} représentant l'application.
     **/
    Application getAppContext();
}
