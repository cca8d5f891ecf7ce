/*
 * Shows a non-cancelable bottom-sheet form for a bank note and forwards every user action to a
 * presenter, implementing the BankNoteEditionView calls that fill it. onCreate builds the
 * presenter from an activity-scoped view model plus the note and type stored in the arguments.
 * onCreateDialog then inflates the form, binds its views, adds the button bar and calls
 * presenter.onCreateDialog. Most display methods set a field's value before attaching the listener
 * that reports later edits. The two date fields open a picker child dialog whose result comes back
 * through onDateChanged, keyed by request code. The button bar is pinned to the sheet's visible
 * bottom by recomputing its margin on each slide and on the first two layout passes.
 */
package com.collection.numizon.app.banknote.edition;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.collection.numizon.R;
import com.collection.numizon.common.TextChangedWatcher;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.data.model.Brother;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.Section;
import com.collection.numizon.view.DatePickerSpinnerDialog;
import com.collection.numizon.view.OnSpinnerDateChangedListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.List;

import kotlin.Pair;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class BankNoteEditionFragment extends BottomSheetDialogFragment implements BankNoteEditionView, OnSpinnerDateChangedListener
{
    /**
     * Request codes given to each date picker and matched in onDateChanged to tell an issue-date
     * result from a buy-date result, so the two values must stay distinct.
     */
    private static final int REQUEST_BANK_NOTE_BUY_DATE = 246;
    private static final int REQUEST_BANK_NOTE_ISSUE_DATE = 123;

    /**
     * Bundle keys under which newInstance stores the note and the edition type, read back in
     * onCreate.
     */
    private static final String ARG_BANK_NOTE = "arg_bankNote";
    private static final String ARG_TYPE = "arg_type";

    /**
     * Scoped to the host activity in onCreate, so it outlives this dialog; the presenter receives
     * it at construction.
     */
    private BankNoteEditionViewModel bankNoteEditionViewModel;
    private BankNoteEditionPresenter presenter;

    private TextInputLayout dateInputLayout;
    private EditText editTextDate;

    private TextInputLayout buyDateInputLayout;
    private EditText editTextBuyDate;
    private EditText editTextBuyPrice;
    private EditText editTextAlphabet;
    private EditText editTextNumber;
    private EditText editTextControlNumber;
    private EditText editTextComment;
    private EditText editTextSeller;
    private EditText editTextQuotation;
    private EditText editTextGrading;
    private EditText editTextOtherReference;
    private ViewGroup qualityContainer;
    private ViewGroup qualitySeekbarContainer;
    private TextView labelQuality;
    private DiscreteSeekBar seekbarQuality;
    private NestedScrollView nestedScrollView;
    private SwitchCompat qualitySwitch;
    private SwitchCompat isToSellSwitch;
    private TextView lowestQualityTextview;
    private TextView highestQualityTextview;
    private RadioGroup radioGroupIsToSell;

    private ViewGroup bottomContainer;
    private MaterialButton cancelButton;
    private MaterialButton validateButton;
    private View progressBar;
    private ViewGroup buttonContainer;
    private ViewGroup containerSpinnerPlace;
    private ViewGroup brotherContainer;
    private Spinner spinnerBrothers;
    private Spinner spinnerPlaces;
    private TextInputLayout faceValueInputLayout;
    private EditText faceValueEditText;


    /**
     * Stores the note and type as serializable arguments so they survive fragment recreation;
     * onCreate reads them without a null check, so the fragment must be built through this
     * factory.
     */
    public static BankNoteEditionFragment newInstance(BankNote bankNote, BankNoteEditionPresenter.Type type)
    {
        Bundle args = new Bundle();
        args.putSerializable(ARG_BANK_NOTE, bankNote);
        args.putSerializable(ARG_TYPE, type);
        BankNoteEditionFragment fragment = new BankNoteEditionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Back presses and outside taps cannot close the sheet; it closes when dismissDialog is
        // called.
        this.setCancelable(false);

        // The cast requires the context to be a FragmentActivity, and the view model is therefore
        // scoped to that activity rather than to this fragment.
        bankNoteEditionViewModel = ViewModelProviders.of((FragmentActivity) getContext(), new BankNoteEditionViewModelProviderFactory()).get(BankNoteEditionViewModel.class);
        presenter = new BankNoteEditionPresenterImpl(this, bankNoteEditionViewModel);
        // Runs before onCreateDialog, so no view field is bound yet at this point.
        presenter.initialize((BankNote) getArguments().getSerializable(ARG_BANK_NOTE), (BankNoteEditionPresenter.Type) getArguments().getSerializable(ARG_TYPE));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        // Releases the presenter before the base class finishes dismissal; this runs for every
        // dismissal, including the one started by dismissDialog.
        presenter.onDestroy();
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Inflated without a parent because setContentView places it inside the bottom sheet
        // container.
        View contentView = View.inflate(getContext(), R.layout.view_bank_note_edition, null);
        dialog.setContentView(contentView);

        bindView(contentView);

        // Gives the quality label the same hint color as the text fields so it matches their
        // floating labels.
        labelQuality.setTextColor(editTextAlphabet.getHintTextColors());

        // Must follow setContentView, because the design_bottom_sheet container only exists once
        // content is set, and must precede presenter.onCreateDialog, since displayLoading uses the
        // button fields created there.
        fixButtonsPosition(dialog);

        // Called only after every view field is bound, so the presenter may call any display
        // method from here.
        presenter.onCreateDialog();

        // Tapping either the layout or its edit text asks the presenter to open the issue-date
        // picker.
        dateInputLayout.setOnClickListener(v -> presenter.onIssueDateClicked());
        editTextDate.setOnClickListener(v -> presenter.onIssueDateClicked());

        //On réitere les mêmes choses pour les dates d'achats
        buyDateInputLayout.setOnClickListener(v -> presenter.onBuyDateClicked());
        editTextBuyDate.setOnClickListener(v -> presenter.onBuyDateClicked());

        return dialog;
    }

    @Override
    public void displayAlphabet(String alphabet)
    {
        editTextAlphabet.setText(alphabet);
        // The watcher is attached after setText so the initial value is not reported back as an
        // edit; each call adds another watcher, and every watcher forwards each later change.
        editTextAlphabet.addTextChangedListener((TextChangedWatcher) text -> presenter.onAlphabetChanged(text));
    }

    @Override
    public void displayNumber(String number)
    {
        editTextNumber.setText(number);
        editTextNumber.addTextChangedListener((TextChangedWatcher) text -> presenter.onNumberChanged(text));
    }

    @Override
    public void displayComment(String comment)
    {
        editTextComment.setText(comment);
        editTextComment.addTextChangedListener((TextChangedWatcher) text -> presenter.onCommentChanged(text));
    }

    @Override
    public void displayDate(String date)
    {
        // No watcher here: the issue date changes only through the picker, whose result arrives in
        // onDateChanged.
        editTextDate.setText(date);
    }

    @Override
    public void displayDateEdition(Date date)
    {
        // The picker runs as a child fragment carrying the issue-date request code; onDateChanged
        // matches that code to route the chosen date to onIssueDateChanged.
        DatePickerSpinnerDialog datePickerSpinnerDialog = DatePickerSpinnerDialog.Companion.newInstance(date, getString(R.string.date_dialog_title), REQUEST_BANK_NOTE_ISSUE_DATE);
        datePickerSpinnerDialog.show(getChildFragmentManager(), DatePickerSpinnerDialog.class.getSimpleName());
    }

    @Override
    public void displayControlNumber(String controlNumber)
    {
        editTextControlNumber.setText(controlNumber);
        editTextControlNumber.addTextChangedListener((TextChangedWatcher) text -> presenter.onControlNumberChanged(text));
    }

    @Override
    public void displayBuyDate(String buyDate)
    {
        // Like the issue date, the buy date is set only from its picker, with no text watcher.
        editTextBuyDate.setText(buyDate);
    }

    @Override
    public void displayBuyPrice(String buyPrice)
    {
        editTextBuyPrice.setText(buyPrice);
        editTextBuyPrice.addTextChangedListener((TextChangedWatcher) text -> presenter.onBuyPriceChanged(text));
    }

    @Override
    public void displayBuyDateEdition(Date buyDate)
    {
        // Same picker as for the issue date, told apart only by its request code; both use the
        // same fragment tag.
        DatePickerSpinnerDialog datePickerSpinnerDialog = DatePickerSpinnerDialog.Companion.newInstance(buyDate, getString(R.string.date_dialog_title), REQUEST_BANK_NOTE_BUY_DATE);
        datePickerSpinnerDialog.show(getChildFragmentManager(), DatePickerSpinnerDialog.class.getSimpleName());
    }

    @Override
    public void displaySeller(String seller)
    {
        editTextSeller.setText(seller);
        editTextSeller.addTextChangedListener((TextChangedWatcher) text -> presenter.onSellerChanged(text));
    }

    @Override
    public void displayQuotation(String quotation)
    {
        editTextQuotation.setText(quotation);
        editTextQuotation.addTextChangedListener((TextChangedWatcher) text -> presenter.onQuotationChanged(text));
    }

    @Override
    public void displayGrading(String grading)
    {
        editTextGrading.setText(grading);
        editTextGrading.addTextChangedListener((TextChangedWatcher) text -> presenter.onGradingChanged(text));
    }

    @Override
    public void displayOtherReference(String otherReference)
    {
        editTextOtherReference.setText(otherReference);
        editTextOtherReference.addTextChangedListener((TextChangedWatcher) text -> presenter.onOtherReferenceChanged(text));
    }

    @Override
    public void configureSeekBar(int lowestQuality, int highestQuality)
    {
        // Seekbar progress values are quality indices between these bounds, the same values
        // displayCurrentQuality sets and onQualityChanged receives.
        seekbarQuality.setMin(lowestQuality);
        seekbarQuality.setMax(highestQuality);

        //Get the name of the current quality selected
        seekbarQuality.setNumericTransformer(new DiscreteSeekBar.NumericTransformer()
        {
            @Override
            public int transform(int value)
            {
                // The numeric value passes through unchanged.
                return value;
            }

            @Override
            public boolean useStringTransform()
            {
                // Returning true makes the indicator show the text from transformToString, the
                // presenter's quality name, instead of the number.
                return true;
            }

            @Override
            @NonNull
            public String transformToString(int currentCursorPosition)
            {
                return presenter.getQualityName(currentCursorPosition);
            }
        });

        seekbarQuality.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener()
        {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int currentCursorPosition, boolean fromUser)
            {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar)
            {
                // Only the end of a drag is reported, so the presenter gets one onQualityChanged
                // per gesture with the final index, and setProgress calls from
                // displayCurrentQuality never reach it.
                presenter.onQualityChanged(seekBar.getProgress());
            }
        });
    }

    @Override
    public void displayQuality(boolean isVisible)
    {
        // GONE also frees the container's space in the scrolling form.
        qualityContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayLowestQuality(String lowerQuality)
    {
        lowestQualityTextview.setText(lowerQuality);
    }

    @Override
    public void displayHighestQuality(String highestQuality)
    {
        highestQualityTextview.setText(highestQuality);
    }

    @Override
    public void displayCurrentQuality(int qualityIndex)
    {
        seekbarQuality.setProgress(qualityIndex);
    }

    @Override
    public void displayCurrentQualityName(String quality)
    {
        // The name is formatted into the label's string resource rather than shown alone.
        labelQuality.setText(getString(R.string.quality_edition_title, quality));
    }

    @Override
    public void displayLoading(boolean isLoading)
    {
        // INVISIBLE keeps the bar's height unchanged while the progress bar and buttons swap;
        // disabling the buttons as well blocks repeated cancel or validate taps during loading.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        buttonContainer.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);

        cancelButton.setEnabled(!isLoading);
        validateButton.setEnabled(!isLoading);
    }

    @Override
    public void displayQualityChecked(boolean isQualityDefined)
    {
        qualitySwitch.setChecked(isQualityDefined);
        // Listener set after setChecked so restoring the initial state does not call
        // onQualityCheckedChanged.
        qualitySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.onQualityCheckedChanged(isChecked));
    }

    @Override
    public void displayBrothers(boolean isVisible)
    {
        // Toggles the whole brothers block; the list itself is filled by the other overload.
        brotherContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayBrothers(List<Brother> items, int currentItem)
    {
        // currentItem is a position in items, and each selection forwards only its position, not
        // the Brother.
        spinnerBrothers.setAdapter(new BrotherEditionAdapter(items));
        spinnerBrothers.setSelection(currentItem);
        spinnerBrothers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                presenter.onBrotherSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // Nothing
            }
        });
    }

    @Override
    public void displayFaceValue()
    {
        // The face value field is shown only when this is called; it gets no initial text, and its
        // watcher reports each edit.
        this.faceValueInputLayout.setVisibility(View.VISIBLE);
        faceValueEditText.addTextChangedListener((TextChangedWatcher) text -> presenter.onFaceValueChanged(text));
    }

    @Override
    public void displayFaceValueError(boolean isInError)
    {
        // true sets the mandatory message and shows it; false hides the error and clears its text.
        if (isInError)
        {
            this.faceValueInputLayout.setError(this.getString(R.string.error_mandatory_face_value));
            this.faceValueInputLayout.setErrorEnabled(true);
        }
        else
        {
            this.faceValueInputLayout.setErrorEnabled(false);
            this.faceValueInputLayout.setError("");
        }
    }

    @Override
    public void displaySectionChoice(List<Pair<Section, Category>> items, int selectedIndex)
    {
        // The adapter appends an unknown-section row after the pairs; with 3 pairs, positions 0 to
        // 2 are sections and choosing position 3 calls onSectionSelected(3, true).
        SectionEditionAdapter adapter = new SectionEditionAdapter(items);
        containerSpinnerPlace.setVisibility(View.VISIBLE);
        spinnerPlaces.setAdapter(adapter);
        spinnerPlaces.setSelection(selectedIndex);
        spinnerPlaces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                presenter.onSectionSelected(position, adapter.isLastItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // Nothing
            }
        });
    }

    @Override
    public void activateQualitySeekBar(boolean isActive)
    {
        // Active uses the primary color, inactive uses gray; the fragment must be attached for
        // getActivity to supply the color.
        @ColorInt int color = isActive ? ContextCompat.getColor(this.getActivity(), R.color.colorPrimary) : Color.GRAY;
        seekbarQuality.setEnabled(isActive);
        seekbarQuality.setScrubberColor(color);
        // Both thumb color arguments get the same value.
        seekbarQuality.setThumbColor(color, color);
        lowestQualityTextview.setTextColor(isActive ? Color.BLACK : Color.GRAY);
        highestQualityTextview.setTextColor(isActive ? Color.BLACK : Color.GRAY);
    }

    @Override
    public void activateIsToSell(boolean isActive)
    {
        isToSellSwitch.setChecked(isActive);
        // Disabling a RadioGroup does not disable its buttons, so its first two children are
        // switched explicitly; the group must have at least two children.
        radioGroupIsToSell.setEnabled(isActive);
        radioGroupIsToSell.getChildAt(0).setEnabled(isActive);
        radioGroupIsToSell.getChildAt(1).setEnabled(isActive);
        // Listener attached after setChecked so the initial state is not reported to
        // onIsToSellCheckedChange.
        isToSellSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.onIsToSellCheckedChange(isChecked));
    }

    @Override
    public void checkIsToSell(boolean isToSell)
    {
        radioGroupIsToSell.check(isToSell ? R.id.radio_is_to_sell_yes : R.id.radio_is_to_sell_no);
        // checkedId becomes a boolean: any checked id other than the yes button counts as false.
        radioGroupIsToSell.setOnCheckedChangeListener((group, checkedId) -> presenter.onIsToSellOptionChange(checkedId == R.id.radio_is_to_sell_yes));
    }

    @Override
    public void dismissDialog()
    {
        // Dismissing the dialog runs onDismiss, which releases the presenter.
        this.getDialog().dismiss();
    }

    @Override
    public void alertEditionError()
    {
        Toast.makeText(this.getContext(), R.string.error_editing_banknote, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void alertAddingError()
    {
        Toast.makeText(this.getContext(), R.string.error_adding_banknote, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDateChanged(Date date, int requestCode)
    {
        // Any other request code is ignored.
        if (requestCode == REQUEST_BANK_NOTE_ISSUE_DATE)
        {
            presenter.onIssueDateChanged(date);
        }else if (requestCode == REQUEST_BANK_NOTE_BUY_DATE)
        {
            presenter.onBuyDateChanged(date);
        }
    }

    @Override
    public void scrollToTop()
    {
        // Scrolls the form inside the sheet back to its first field; the sheet itself does not
        // move.
        nestedScrollView.scrollTo(0, 0);
    }

    /**
     * Looks up every form view in the inflated content; it must run before any display or activate
     * method uses these fields. The button bar's views are bound separately in fixButtonsPosition.
     */
    private void bindView(View contentView)
    {
        nestedScrollView = contentView.findViewById(R.id.nested_scrollview);
        editTextAlphabet = contentView.findViewById(R.id.alphabet_edittext);
        editTextNumber = contentView.findViewById(R.id.number_edittext);
        dateInputLayout = contentView.findViewById(R.id.date_input_layout);
        editTextDate = contentView.findViewById(R.id.date_edittext);
        editTextControlNumber = contentView.findViewById(R.id.control_number_edittext);
        editTextComment = contentView.findViewById(R.id.comment_edittext);

        buyDateInputLayout = contentView.findViewById(R.id.buy_date_input_layout);
        editTextBuyDate = contentView.findViewById(R.id.buy_date_edittext);
        editTextBuyPrice = contentView.findViewById(R.id.buy_price_edittext);
        editTextSeller = contentView.findViewById(R.id.seller_edittext);
        editTextQuotation = contentView.findViewById(R.id.quotation_edittext);
        editTextGrading = contentView.findViewById(R.id.grading_edittext);
        editTextOtherReference = contentView.findViewById(R.id.other_reference_edittext);
        labelQuality = contentView.findViewById(R.id.label_quality);
        qualityContainer = contentView.findViewById(R.id.quality_container);
        qualitySeekbarContainer = contentView.findViewById(R.id.quality_seekbar_container);
        seekbarQuality = contentView.findViewById(R.id.seekbar_quality);
        qualitySwitch = contentView.findViewById(R.id.quality_switch);
        isToSellSwitch = contentView.findViewById(R.id.is_selling_switch);
        lowestQualityTextview = contentView.findViewById(R.id.quality_lowest);
        highestQualityTextview = contentView.findViewById(R.id.quality_highest);
        radioGroupIsToSell = contentView.findViewById(R.id.radio_group_is_to_sell);
        brotherContainer = contentView.findViewById(R.id.brothers_container);
        spinnerBrothers = contentView.findViewById(R.id.spinner_brother);
        containerSpinnerPlace = contentView.findViewById(R.id.container_spinner_section);
        spinnerPlaces = contentView.findViewById(R.id.spinner_section);
        faceValueInputLayout = contentView.findViewById(R.id.face_value_input_layout);
        faceValueEditText = contentView.findViewById(R.id.face_value_edittext);
    }

    /**
     * Places the cancel and validate bar directly in the bottom sheet container, outside the
     * scrolling form, and keeps it at the sheet's visible bottom edge as the sheet slides or lays
     * out.
     */
    private void fixButtonsPosition(Dialog dialog)
    {
        // Fix buttons position
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        // Inflated with the sheet as parent for its layout params but not attached yet; addView
        // below attaches it after the form content, so it is drawn on top.
        bottomContainer = (ViewGroup)LayoutInflater.from(bottomSheet.getContext()).inflate(R.layout.view_buttons, bottomSheet, false);
        buttonContainer = bottomContainer.findViewById(R.id.button_container);
        cancelButton = bottomContainer.findViewById(R.id.cancel_button);
        validateButton = bottomContainer.findViewById(R.id.validate_button);
        progressBar = bottomContainer.findViewById(R.id.progress_bar);

        cancelButton.setOnClickListener(v -> presenter.onClickCancel());
        validateButton.setOnClickListener(v -> presenter.onClickValidate());

        GradientDrawable fadingEdge = (GradientDrawable) bottomContainer.findViewById(R.id.fading_edge).getBackground();
        // Replaces the fading edge's colors with a white-to-transparent gradient.
        fadingEdge.setColors(new int[]{ Color.WHITE, Color.TRANSPARENT});

        bottomSheet.addView(bottomContainer);

        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        // Each slide step recomputes the bar margin so it follows the sheet's visible bottom;
        // state changes need no action.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onSlide(@NonNull View v, float offset)
            {
                fix(v);
            }

            @Override
            public void onStateChanged(@NonNull View v, int state)
            {

            }
        });

        bottomSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            // Per-listener flag: the first global layout keeps the listener and the second removes
            // it, so fix runs on exactly two layout passes.
            boolean isFirstFix = true;
            @Override
            public void onGlobalLayout()
            {
                if (isFirstFix)
                    isFirstFix = false;
                else
                    bottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                fix(bottomSheet);
            }
        });
    }

    /**
     * Sets the bar's bottom margin to the part of the sheet hidden below the screen: for a sheet
     * 1600 px tall with only its top 1000 px visible, outRect.bottom is 1000 and the margin
     * becomes 600, lifting a bottom-aligned bar to the visible edge; a fully visible sheet gives
     * 0.
     */
    private void fix(View bottomSheet)
    {
        Rect outRect = new Rect();
        bottomSheet.getLocalVisibleRect(outRect);

        // The cast holds because the bar's parent is a FrameLayout, whose layout params extend
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)bottomContainer.getLayoutParams();
        marginLayoutParams.setMargins(0, 0, 0, bottomSheet.getHeight() - outRect.bottom);
        bottomContainer.setLayoutParams(marginLayoutParams);
    }
}
