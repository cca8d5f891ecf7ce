package com.collection.numizon.app.apprating;

/**
 * Vue d'application de pointage.
 **/
public interface AppRatingExperienceView {

    /**
     * Afficher la notation de l'application.
     **/
    void displayRating();

    /**
     * Afficher l'interface pour le feedback.
     **/
    void displayFeedback();

    /**
     * Intéragir avec l'utilisateur qui a été insatisfait avec feedback.
     **/
    void dispatchUserNotSatisfiedWithFeedback();

    /**
     * Intéragir avec l'utilisateur qui a été insatisfait sans feedback.
     **/
    void dispatchUserNotSatisfiedWithNoFeedback();

    /**
     * Intéragir avec l'utilisateur qui a été satisfait avec notation.
     **/
    void dispatchUserSatisfiedWithRating();

    /**
     * Intéragir avec l'utilisateur qui a été satisfait sans notation.
     **/
    void dispatchUserSatisfiedWithNoFeedback();
}
