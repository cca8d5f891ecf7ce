package com.collection.numizon.app.apprating;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.collection.numizon.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Implémentation de {@link AppRatingExperienceView}.
 * Permet à l'utilisateur de faire un pointage sur l'expérience de l'application.
 **/
public class AppRatingExperienceViewImpl extends MaterialCardView implements AppRatingExperienceView {

    private AppRatingExperiencePresenter presenter;

    private ViewGroup questionContainer;
    private ViewGroup notSatisfiedContainer;
    private ViewGroup satisfiedContainer;

    /**
     * Constructeur de la classe {@link AppRatingExperienceViewImpl}.
     *
     * @param context Le context.
     **/
    public AppRatingExperienceViewImpl(Context context) {
        super(context, null, R.attr.materialCardViewStyle);
        init();
    }

    /**
     * Constructeur de la classe {@link AppRatingExperienceViewImpl}.
     *
     * @param context     Le context.
     * @param attributeSet Les attributs.
     **/
    public AppRatingExperienceViewImpl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.materialCardViewStyle);
        init();
    }

    /**
     * Constructeur de la classe {@link AppRatingExperienceViewImpl}.
     *
     * @param context      Le context.
     * @param attributeSet Les attributs.
     * @param defStyleAttr Le style par défaut.
     **/
    public AppRatingExperienceViewImpl(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    /**
     * Créer la vue.
     **/
    private void init() {
        // The layout is inflated straight into this card. This must run before bindView, whose
        // findViewById calls look up these inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_app_rating_experience, this, true);
        setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSecondary));

        setLayoutTransition(new LayoutTransition());
        // LayoutTransition leaves CHANGING off by default. Turning it on animates the card's own
        // size change when a container becomes visible.
        getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        bindView();
    }

    @Override
    public void displayRating() {
        // The answered question makes way for the satisfied container.
        questionContainer.setVisibility(GONE);
        satisfiedContainer.setVisibility(VISIBLE);
    }

    @Override
    public void displayFeedback() {
        questionContainer.setVisibility(GONE);
        notSatisfiedContainer.setVisibility(VISIBLE);
    }

    @Override
    public void dispatchUserNotSatisfiedWithFeedback() {
        // Events go only to a Context that implements Listener. With any other Context the event
        // is dropped without notice.
        if (getContext() instanceof Listener) {
            ((Listener) getContext()).onUserNotSatisfiedWithFeedback();
        }
    }

    @Override
    public void dispatchUserNotSatisfiedWithNoFeedback() {
        if (getContext() instanceof Listener) {
            ((Listener) getContext()).onUserNotSatisfiedWithNoFeedback();
        }
    }

    @Override
    public void dispatchUserSatisfiedWithRating() {
        if (getContext() instanceof Listener) {
            ((Listener) getContext()).onUserSatisfiedWithRating();
        }
    }

    @Override
    public void dispatchUserSatisfiedWithNoFeedback() {
        if (getContext() instanceof Listener) {
            ((Listener) getContext()).onUserSatisfiedWithNoFeedback();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A new presenter is made on every attach and replaces the previous one. The click
        // listeners read this field only when clicked, so they reach whichever presenter was made
        // last.
        presenter = new AppRatingExperiencePresenterImpl(this);
    }

    /**
     * Lier la vue aux composants nécessaires.
     **/
    private void bindView() {
        questionContainer = findViewById(R.id.container_question);
        notSatisfiedContainer = findViewById(R.id.container_not_satisfied);
        satisfiedContainer = findViewById(R.id.container_satisfied);

        // Actions for user experience.
        findViewById(R.id.user_experience_satisfied).setOnClickListener(view -> presenter.onClickUserExperienceSatisfied());
        findViewById(R.id.user_experience_not_satisfied).setOnClickListener(view -> presenter.onClickUserExperienceNotSatisfied());

        // Actions for user not satisfied.
        findViewById(R.id.user_experience_not_satisfied_with_feedback).setOnClickListener(view ->
                presenter.onClickUserNotSatisfiedWithFeedback());
        findViewById(R.id.user_experience_not_satisfied_with_no_feedback).setOnClickListener(view ->
                presenter.onClickUserNotSatisfiedWithNoFeedback());

        // Actions for user satisfied.
        findViewById(R.id.user_experience_satisfied_with_rating).setOnClickListener(view ->
                presenter.onClickUserSatisfiedWithRating());
        findViewById(R.id.user_experience_satisfied_with_no_feedback).setOnClickListener(view ->
                presenter.onClickUserSatisfiedWithNoFeedback());
    }

    /**
     * Interface pour dispatcher les actions de l'utilisateur avec {@link AppRatingExperienceViewImpl}.
     **/
    public interface Listener {
        /**
         * These are called on the view's Context, never on a registered object. The hosting
         * Context must implement this interface to receive them.
         */
        void onUserNotSatisfiedWithFeedback();
        void onUserNotSatisfiedWithNoFeedback();
        void onUserSatisfiedWithRating();
        void onUserSatisfiedWithNoFeedback();
    }
}
