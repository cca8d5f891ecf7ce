/*
 * Custom FrameLayout that inflates the banknote information layout and binds its cells. It then
 * builds its own presenter on the BankNoteViewModel that belongs to the hosting activity, so it
 * sees data loaded by anything else that uses the same activity model. A ViewFlipper moves from a
 * loading child to the content child. The presenter's String calls set cell text, and its boolean
 * calls switch a cell between VISIBLE and GONE. The rarity indicator opens an explanatory tooltip
 * when tapped.
 */
package com.collection.numizon.app.banknote.information;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.collection.numizon.R;
import com.collection.numizon.app.banknote.BankNoteViewModel;
import com.collection.numizon.app.banknote.BankNoteViewModelProviderFactory;
import com.collection.numizon.view.ImmutableCellView;

import it.sephiroth.android.library.tooltip.Tooltip;

public class BankNoteInformationViewImpl extends FrameLayout implements BankNoteInformationView {

    private ViewGroup bankNoteContainer;
    private ImmutableCellView cellCategory;
    private ImmutableCellView cellType;
    private ImmutableCellView cellFaceValue;
    private ImmutableCellView cellDate;
    private ImmutableCellView cellAlphabet;
    private ImmutableCellView cellNumber;
    private ImmutableCellView cellReference;
    private ImmutableCellView cellIssuingBank;
    private ImmutableCellView cellControlNumber;
    private ViewGroup cellRarity;
    private TextView rarityTextView;
    private View rarityButtonIndicator;
    private ViewFlipper viewFlipper;

    /**
     * Positions of the ViewFlipper's children: 0 is loading and 1 is content. They must match the
     * child order in the inflated layout.
     */
    private static final int CHILD_LOADING = 0;
    private static final int CHILD_CONTENT = 1;

    private BankNoteInformationPresenter presenter;

    public BankNoteInformationViewImpl(Context context) {
        super(context);
        init();
    }

    public BankNoteInformationViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankNoteInformationViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Using this view as the root attaches the inflated children directly to it. This has to
        // run before bindView, which finds them with findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.view_banknote_information, this);
        bindView();

        // Turns off clipping so that content and animations drawn outside this view's bounds or
        // padding are not cut off.
        setClipToPadding(false);
        setClipChildren(false);

        // These fades run whenever the displayed child changes, so displayContent cross-fades from
        // loading to content.
        viewFlipper.setInAnimation(getContext(), R.anim.alpha_in);
        viewFlipper.setOutAnimation(getContext(), R.anim.alpha_out);

        // The casts require the context to be a FragmentActivity, which is also a LifecycleOwner;
        // any other context throws ClassCastException. ViewModelProviders.of on the activity
        // returns the same BankNoteViewModel instance for the activity's whole life.
        presenter = new BankNoteInformationPresenterImpl(this, (LifecycleOwner) getContext(),
                ViewModelProviders.of((FragmentActivity) getContext(), new BankNoteViewModelProviderFactory())
                        .get(BankNoteViewModel.class));
    }

    private void bindView() {
        bankNoteContainer = findViewById(R.id.banknote_content);
        cellCategory = findViewById(R.id.cell_category);
        cellType = findViewById(R.id.cell_type);
        cellFaceValue = findViewById(R.id.cell_face_value);
        cellDate = findViewById(R.id.cell_date);
        cellAlphabet = findViewById(R.id.cell_alphabet);
        cellNumber = findViewById(R.id.cell_number);
        cellReference = findViewById(R.id.cell_reference);
        cellIssuingBank = findViewById(R.id.cell_issuing_bank);
        cellControlNumber = findViewById(R.id.cell_control_number);
        // Rarity is a plain ViewGroup with its own TextView, not an ImmutableCellView. Visibility
        // is set on cellRarity, while the text goes to rarityTextView.
        cellRarity = findViewById(R.id.cell_rarity);
        rarityTextView = findViewById(R.id.cell_rarity_value);
        rarityButtonIndicator = findViewById(R.id.rarity_button_indicator);
        viewFlipper = findViewById(R.id.view_flipper);
        // A tap on the small indicator, not on the whole rarity row, opens the explanation
        // tooltip.
        rarityButtonIndicator.setOnClickListener(view -> onClickRarity());
    }

    @Override
    public void displayContent() {
        viewFlipper.setDisplayedChild(CHILD_CONTENT);
    }

    @Override
    public void displayCategory(String category) {
        cellCategory.setValue(category);
    }

    @Override
    public void displayType(String type) {
        cellType.setValue(type);
    }

    @Override
    public void displayDate(String date) {
        cellDate.setValue(date);
    }

    @Override
    public void displayAlphabet(String alphabet) {
        cellAlphabet.setValue(alphabet);
    }

    @Override
    public void displayNumber(String number) {
        cellNumber.setValue(number);
    }

    @Override
    public void displayReference(String reference) {
        cellReference.setValue(reference);
    }

    @Override
    public void displayReference(boolean isEnabled) {
        // GONE rather than INVISIBLE frees the row's space, so the cells below it move up.
        cellReference.setVisibility(isEnabled ? VISIBLE : GONE);
    }

    @Override
    public void displayIssuingBank(String issuingBank) {
        cellIssuingBank.setValue(issuingBank);
    }

    @Override
    public void displayIssuingBank(boolean isEnabled) {
        cellIssuingBank.setVisibility(isEnabled ? VISIBLE : GONE) ;
    }

    @Override
    public void displayControlNumber(String controlNumber) {
        cellControlNumber.setValue(controlNumber);
    }

    @Override
    public void displayRarity(String rarity) {
        rarityTextView.setText(rarity);
    }

    @Override
    public void displayCategory(boolean isEnabled) {
        cellCategory.setVisibility(isEnabled ? VISIBLE : GONE);
    }

    @Override
    public void displayType(boolean isEnabled) {
        cellType.setVisibility(isEnabled ? VISIBLE : GONE);
    }

    @Override
    public void displayDate(boolean isEnabled) {
        cellDate.setVisibility(isEnabled ? VISIBLE : GONE);
    }

    @Override
    public void displayAlphabet(boolean isEnabled) {
        cellAlphabet.setVisibility(isEnabled ? VISIBLE : GONE);
    }

    @Override
    public void displayNumber(boolean isEnabled) {
        cellNumber.setVisibility(isEnabled ? VISIBLE : GONE);
    }

    @Override
    public void displayControlNumber(boolean isEnabled) {
        cellControlNumber.setVisibility(isEnabled ? VISIBLE : GONE);
    }

    @Override
    public void displayRarity(boolean isEnabled) {
        cellRarity.setVisibility(isEnabled ? VISIBLE : GONE);
    }

    @Override
    public void enableAnimation() {
        // Each call replaces any earlier transition with a new one. CHANGING is off by default in
        // LayoutTransition, so it is enabled here to animate the container as it resizes when rows
        // appear or disappear.
        bankNoteContainer.setLayoutTransition(new LayoutTransition());
        bankNoteContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    }

    @Override
    public void displayFaceValue(boolean isEnabled) {
        cellFaceValue.setVisibility(isEnabled ? VISIBLE : GONE);
    }

    @Override
    public void displayFaceValue(String faceValue) {
        cellFaceValue.setValue(faceValue);
    }

    private void onClickRarity() {
        // A new tooltip is built on every tap, anchored above the indicator, with an arrow and an
        // overlay, showing the rarity explanation string. It is limited to the given maximum width
        // and uses the app's tooltip style.
        Tooltip.TooltipView tooltip = Tooltip.make(getContext(),
                new Tooltip.Builder(101)
                        .anchor(rarityButtonIndicator, Tooltip.Gravity.TOP)
                        .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), -1)
                        .activateDelay(800)
                        .showDelay(300)
                        .text(getResources().getString(R.string.rarity_indication))
                        .maxWidth(1000)
                        .withArrow(true)
                        .withOverlay(true)
                        .withStyleId(R.style.NumizonToolTip)
                        .build()
        );
        // The text colour is set on the created tooltip view just before it is shown.
        tooltip.setTextColor(Color.WHITE);
        tooltip.show();
    }

}
