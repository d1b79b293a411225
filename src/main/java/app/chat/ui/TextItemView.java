/*
 * Renders a chat message that asks the user to rate the conversation with a rating bar and, for
 * ratings at or below the config's itemCount, to pick reasons from up to ten checkable option
 * slots and type a suggestion. findViews must run before bind: it copies the shared evaluation
 * config from AppState, looks up every view by resource name and fills option slots in list order.
 * bind then either shows an earlier rating read-only or attaches a RatingController, which decides
 * from the star count whether the option panel shows and sends the result to whichever host screen
 * SdkUtils holds. The outer click handler toggles slots and records them in selectedOptions, which
 * both submit enabling and the submitted form read.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ljoy.chatbot.ChatMainActivity;

import app.chat.SdkUtils;
import elva.window.AppState;
import app.faq.response.ChatMessage;
import app.faq.response.ResponseBody;
import chat.ui.ChatFragment;
import elva.util.CommonUtil;
import util.helpers.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the click listener for all ten option slots itself, while rating changes, submit clicks
 * and store-review clicks go to the inner listener objects created in bind.
 */
public class TextItemView extends BaseItemView implements View.OnClickListener {

    /**
     * Taken from AppState.instance.evaluationInfo in findViews. When it is null, findViews and bind
     * both return early and every view field stays null.
     */
    public ResponseBody evaluationData;

    /**
     * Header texts, rating bar, submit and store buttons and the option panel. All are looked up
     * in findViews and stay null if the evaluation config was missing, so bind and every listener
     * depend on findViews having passed its null check.
     */
    public TextView evaluationText;
    public TextView evaluationHatedText;
    public TextView evaluationLovedText;
    public RatingBar ratingBar;
    public ImageButton submitButton;
    public ImageButton storeReviewButton;
    public LinearLayout feedbackLayout;

    /**
     * Free-text suggestion; its text is sent only when the submitted rating is below 4.
     */
    public EditText suggestionInput;

    /**
     * Option slots in display order: slot one shows options[0], slot two shows options[1], and so
     * on. A slot only becomes visible and gets text when findViews binds an option to it.
     */
    public CheckedTextView suggestOneView;
    public CheckedTextView suggestTwoView;
    public CheckedTextView suggestThreeView;
    public CheckedTextView suggestFourView;
    public CheckedTextView suggestFiveView;
    public CheckedTextView suggestSixView;
    public CheckedTextView suggestSevenView;
    public CheckedTextView suggestEightView;
    public CheckedTextView suggestNineView;
    public CheckedTextView suggestTenView;

    /**
     * Options the user has currently checked, keyed by the slot's resource name, so each slot has
     * at most one entry and a second click on it removes the entry. Its size drives submit
     * enabling, and at submit it is turned into JSON by CommonUtil.formToJson.
     */
    public HashMap<String, ResponseBody.ResponseItem> selectedOptions = new HashMap<String, ResponseBody.ResponseItem>();

    /**
     * Replaced by evaluationData.items in findViews; that list may be null, which the binding
     * switch checks before use.
     */
    public List<ResponseBody.ResponseItem> options = new ArrayList<>();

    /**
     * itemId of the option bound to each slot, copied into the checked item in onClick. A slot
     * that gets no option keeps the default 0.
     */
    public int oneValue;
    public int twoValue;
    public int threeValue;
    public int fourValue;
    public int fiveValue;
    public int sixValue;
    public int sevenValue;
    public int eightValue;
    public int nineValue;
    public int tenValue;

    /**
     * Passes the fixed name "ab__evaluation" to BaseItemView, which supplies the rootLayout,
     * context and message fields used throughout this class.
     */
    public TextItemView(Context context, ChatMessage message) {
        super(context, message, "ab__evaluation");
    }

    /**
     * Shows slot seven with the option's text. The itemId is kept in a separate field because the
     * view holds only the text and onClick needs the id later; the other bindSuggest methods do
     * the same for their own slots.
     */
    public final void bindSuggestSeven(ResponseBody.ResponseItem item){
        sevenValue = item.itemId;
        suggestSevenView.setVisibility(View.VISIBLE);
        suggestSevenView.setText(item.itemText);
    }

    public final void bindSuggestTwo(ResponseBody.ResponseItem item){
        twoValue = item.itemId;
        suggestTwoView.setVisibility(View.VISIBLE);
        suggestTwoView.setText(item.itemText);
    }

    public final void bindSuggestThree(ResponseBody.ResponseItem item){
        threeValue = item.itemId;
        suggestThreeView.setVisibility(View.VISIBLE);
        suggestThreeView.setText(item.itemText);
    }

    /**
     * Slot one is also the only slot filled when the config has exactly one option.
     */
    public final void bindSuggestOne(ResponseBody.ResponseItem item){
        oneValue = item.itemId;
        suggestOneView.setVisibility(View.VISIBLE);
        suggestOneView.setText(item.itemText);
    }

    public final void bindSuggestFour(ResponseBody.ResponseItem item){
        fourValue = item.itemId;
        suggestFourView.setVisibility(View.VISIBLE);
        suggestFourView.setText(item.itemText);
    }

    public final void bindSuggestFive(ResponseBody.ResponseItem item){
        fiveValue = item.itemId;
        suggestFiveView.setVisibility(View.VISIBLE);
        suggestFiveView.setText(item.itemText);
    }

    public final void bindSuggestNine(ResponseBody.ResponseItem item){
        nineValue = item.itemId;
        suggestNineView.setVisibility(View.VISIBLE);
        suggestNineView.setText(item.itemText);
    }

    public final void bindSuggestSix(ResponseBody.ResponseItem item){
        sixValue = item.itemId;
        suggestSixView.setVisibility(View.VISIBLE);
        suggestSixView.setText(item.itemText);
    }

    public final void bindSuggestEight(ResponseBody.ResponseItem item){
        eightValue = item.itemId;
        suggestEightView.setVisibility(View.VISIBLE);
        suggestEightView.setText(item.itemText);
    }

    /**
     * Must run before bind: it sets evaluationData, which bind checks, and every view field that
     * bind and the listeners dereference.
     */
    @Override
    public void findViews() {
        evaluationData = AppState.instance.evaluationInfo;
        if (evaluationData == null) {
            return;
        }

        // The number of items here decides how many slots the switch below fills.
        options = evaluationData.items;

        // evaluation title
        evaluationText = (TextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "tv_evaluation"));
        // evaluation title hated text
        evaluationHatedText = (TextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "tv_evaluation_hated"));
        // evaluation title loved text
        evaluationLovedText = (TextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "tv_evaluation_loved"));
        // Rating bar
        ratingBar = (RatingBar) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "ratingBar1"));
        // submit button
        submitButton = (ImageButton) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "rl_btn_evaluation"));

        // store review button
        storeReviewButton = (ImageButton) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "rl_btn_store_review"));

        // Container of the option slots and suggestion input; RatingController shows or hides it
        // according to the star count.
        feedbackLayout = (LinearLayout) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "ll_evaluation_feedback"));

        suggestOneView = (CheckedTextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_one"));

        suggestTwoView = (CheckedTextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_two"));

        suggestThreeView = (CheckedTextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_three"));

        suggestFourView = (CheckedTextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_four"));

        suggestFiveView = (CheckedTextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_five"));

        suggestSixView = (CheckedTextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_six"));

        suggestSevenView = (CheckedTextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_seven"));

        suggestEightView = (CheckedTextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_eight"));

        suggestNineView = (CheckedTextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_nine"));

        suggestTenView = (CheckedTextView) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_ten"));

        suggestionInput = (EditText) rootLayout.findViewById(
                CommonUtil.getResourceId(context, "id", "et_evaluation_suggest"));

        // Registers this view as listener for every slot, including slots that will get no option
        // and stay as the layout defines them.
        suggestOneView.setOnClickListener(this);
        suggestTwoView.setOnClickListener(this);
        suggestThreeView.setOnClickListener(this);
        suggestFourView.setOnClickListener(this);
        suggestFiveView.setOnClickListener(this);
        suggestSixView.setOnClickListener(this);
        suggestSevenView.setOnClickListener(this);
        suggestEightView.setOnClickListener(this);
        suggestNineView.setOnClickListener(this);
        suggestTenView.setOnClickListener(this);

        // Title, subtitle and footer of the config fill the three header texts.
        evaluationText.setText(evaluationData.title);
        evaluationHatedText.setText(evaluationData.subtitle);
        evaluationLovedText.setText(evaluationData.footer);

        // Each case binds option i to slot i+1 for i from 0 to size-1; for example 3 options fill
        // slots one to three and leave four to ten unbound with value 0. A list of more than ten
        // matches no case, so no slot is bound, and a null or empty list skips the switch
        // entirely.
        if (options != null && options.size() > 0) {
            switch (options.size()) {
                case 1:
                    // one suggestion
                    if (options != null && options.size() > 0) {
                        for (int i = 0; i < options.size(); i++) {
                            ResponseBody.ResponseItem item = options.get(i);
                            bindSuggestOne(item);
                        }
                    }
                    break;
                // From two options up, an index switch maps each position to its own slot; the
                // loop stops at size, so only the slots for existing positions are reached.
                case 2:
                    // two suggestions
                    if (options != null && options.size() > 0) {
                        for (int i = 0; i < options.size(); i++) {
                            ResponseBody.ResponseItem item = options.get(i);
                            switch (i) {
                                case 0:
                                    bindSuggestOne(item);
                                    break;
                                case 1:
                                    bindSuggestTwo(item);
                                    break;
                            }
                        }
                    }
                    break;
                case 3:
                    // three suggestions
                    if (options != null && options.size() > 0) {
                        for (int i = 0; i < options.size(); i++) {
                            ResponseBody.ResponseItem item = options.get(i);
                            switch (i) {
                                case 0:
                                    bindSuggestOne(item);
                                    break;
                                case 1:
                                    bindSuggestTwo(item);
                                    break;
                                case 2:
                                    bindSuggestThree(item);
                                    break;
                            }
                        }
                    }
                    break;
                case 4:
                    // four suggestions
                    if (options != null && options.size() > 0) {
                        for (int i = 0; i < options.size(); i++) {
                            ResponseBody.ResponseItem item = options.get(i);
                            switch (i) {
                                case 0:
                                    bindSuggestOne(item);
                                    break;
                                case 1:
                                    bindSuggestTwo(item);
                                    break;
                                case 2:
                                    bindSuggestThree(item);
                                    break;
                                case 3:
                                    bindSuggestFour(item);
                                    break;
                            }
                        }
                    }
                    break;
                case 5:
                    // five suggestions
                    if (options != null && options.size() > 0) {
                        for (int i = 0; i < options.size(); i++) {
                            ResponseBody.ResponseItem item = options.get(i);
                            switch (i) {
                                case 0:
                                    bindSuggestOne(item);
                                    break;
                                case 1:
                                    bindSuggestTwo(item);
                                    break;
                                case 2:
                                    bindSuggestThree(item);
                                    break;
                                case 3:
                                    bindSuggestFour(item);
                                    break;
                                case 4:
                                    bindSuggestFive(item);
                                    break;
                            }
                        }
                    }
                    break;
                case 6:
                    // six suggestions
                    if (options != null && options.size() > 0) {
                        for (int i = 0; i < options.size(); i++) {
                            ResponseBody.ResponseItem item = options.get(i);
                            switch (i) {
                                case 0:
                                    bindSuggestOne(item);
                                    break;
                                case 1:
                                    bindSuggestTwo(item);
                                    break;
                                case 2:
                                    bindSuggestThree(item);
                                    break;
                                case 3:
                                    bindSuggestFour(item);
                                    break;
                                case 4:
                                    bindSuggestFive(item);
                                    break;
                                case 5:
                                    bindSuggestSix(item);
                                    break;
                            }
                        }
                    }
                    break;
                case 7:
                    // seven suggestions
                    if (options != null && options.size() > 0) {
                        for (int i = 0; i < options.size(); i++) {
                            ResponseBody.ResponseItem item = options.get(i);
                            switch (i) {
                                case 0:
                                    bindSuggestOne(item);
                                    break;
                                case 1:
                                    bindSuggestTwo(item);
                                    break;
                                case 2:
                                    bindSuggestThree(item);
                                    break;
                                case 3:
                                    bindSuggestFour(item);
                                    break;
                                case 4:
                                    bindSuggestFive(item);
                                    break;
                                case 5:
                                    bindSuggestSix(item);
                                    break;
                                case 6:
                                    bindSuggestSeven(item);
                                    break;
                            }
                        }
                    }
                    break;
                case 8:
                    // eight suggestions
                    if (options != null && options.size() > 0) {
                        for (int i = 0; i < options.size(); i++) {
                            ResponseBody.ResponseItem item = options.get(i);
                            switch (i) {
                                case 0:
                                    bindSuggestOne(item);
                                    break;
                                case 1:
                                    bindSuggestTwo(item);
                                    break;
                                case 2:
                                    bindSuggestThree(item);
                                    break;
                                case 3:
                                    bindSuggestFour(item);
                                    break;
                                case 4:
                                    bindSuggestFive(item);
                                    break;
                                case 5:
                                    bindSuggestSix(item);
                                    break;
                                case 6:
                                    bindSuggestSeven(item);
                                    break;
                                case 7:
                                    bindSuggestEight(item);
                                    break;
                            }
                        }
                    }
                    break;
                case 9:
                    // nine suggestions
                    if (options != null && options.size() > 0) {
                        for (int i = 0; i < options.size(); i++) {
                            ResponseBody.ResponseItem item = options.get(i);
                            switch (i) {
                                case 0:
                                    bindSuggestOne(item);
                                    break;
                                case 1:
                                    bindSuggestTwo(item);
                                    break;
                                case 2:
                                    bindSuggestThree(item);
                                    break;
                                case 3:
                                    bindSuggestFour(item);
                                    break;
                                case 4:
                                    bindSuggestFive(item);
                                    break;
                                case 5:
                                    bindSuggestSix(item);
                                    break;
                                case 6:
                                    bindSuggestSeven(item);
                                    break;
                                case 7:
                                    bindSuggestEight(item);
                                    break;
                                case 8:
                                    bindSuggestNine(item);
                                    break;
                            }
                        }
                    }
                    break;
                case 10:
                    // ten suggestions
                    if (options != null && options.size() > 0) {
                        for (int i = 0; i < options.size(); i++) {
                            ResponseBody.ResponseItem item = options.get(i);
                            switch (i) {
                                case 0:
                                    bindSuggestOne(item);
                                    break;
                                case 1:
                                    bindSuggestTwo(item);
                                    break;
                                case 2:
                                    bindSuggestThree(item);
                                    break;
                                case 3:
                                    bindSuggestFour(item);
                                    break;
                                case 4:
                                    bindSuggestFive(item);
                                    break;
                                case 5:
                                    bindSuggestSix(item);
                                    break;
                                case 6:
                                    bindSuggestSeven(item);
                                    break;
                                case 7:
                                    bindSuggestEight(item);
                                    break;
                                case 8:
                                    bindSuggestNine(item);
                                    break;
                                case 9:
                                    // Slot ten has no bind helper; the same three steps are done
                                    // inline here.
                                    tenValue = item.itemId;
                                    suggestTenView.setVisibility(View.VISIBLE);
                                    suggestTenView.setText(item.itemText);
                                    break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Chooses between a read-only display of an earlier result and an interactive form, keyed on
     * message.rating, which RatingController.onClick writes on submit.
     */
    @Override
    public void bind() {
        if (evaluationData == null) {
            return;
        }

        // A positive rating means this message was already rated: the bar becomes display-only and
        // shows the stored value, and the option panel is hidden when no option id was recorded
        // (selectedOption 0).
        if (message.rating > 0) {
            ratingBar.setIsIndicator(true);
            storeReviewButton.setVisibility(View.GONE);
            ratingBar.setRating(message.rating);

            if (message.selectedOption == 0) {
                feedbackLayout.setVisibility(View.GONE);
            }
        } else {
            // Not yet rated: the panel is hidden first, but the controller's constructor
            // recomputes it at once from the default rating. The chat input of whichever host
            // exists is disabled until submit re-enables it.
            feedbackLayout.setVisibility(View.GONE);

            // The constructor sets the bar to the default rating before the listener below is
            // attached, so it calls updateRatingUi itself instead of relying on onRatingChanged.
            RatingController controller = new RatingController();
            submitButton.setOnClickListener(controller);
            ratingBar.setOnRatingBarChangeListener(controller);

            if (SdkUtils.chatActivity != null) {
                SdkUtils.chatActivity.setInputEnabled(false);
            }
            if (SdkUtils.overlayView != null) {
                SdkUtils.overlayView.setInputVisible(false);
            }
        }
        // Status 2 with subType 1 replaces the form with a result text: panel and submit are
        // hidden and criticText is shown in black at 14 sp. This check runs after either branch
        // above, so it applies to rated and unrated messages alike.
        if(message.status == 2 && 1 == message.subType){
            feedbackLayout.setVisibility(View.GONE);
            RelativeLayout criticMessage = rootLayout.findViewById(CommonUtil.getResourceId(context, "id", "ab__msg_critic_result2"));

            criticMessage.setVisibility(View.VISIBLE);
            TextView criticText = rootLayout.findViewById(CommonUtil.getResourceId(context, "id", "ab__critic_result2"));
            criticText.setTextColor(Color.BLACK);
            criticText.setTextSize(14F);
            criticText.setText(message.criticText);
            submitButton.setVisibility(View.GONE);

            // A rating above 4 together with the AppState flag also shows the store-review text
            // and button; for example rating 5 qualifies and rating 4 does not.
            if (message.rating > 4 && AppState.instance.storeReviewEnabled) {
                RelativeLayout storeReviewMessage = rootLayout.findViewById(
                        CommonUtil.getResourceId(context, "id", "ab__msg_store_review"));
                TextView storeReviewText = rootLayout.findViewById(
                        CommonUtil.getResourceId(context, "id", "ab__store_review"));
                storeReviewMessage.setVisibility(View.VISIBLE);
                storeReviewText.setTextColor(Color.BLACK);
                storeReviewText.setTextSize(14);
                storeReviewText.setText(message.storeReviewText);
                storeReviewButton.setVisibility(View.VISIBLE);
                StoreReviewClickListener clickListener = new StoreReviewClickListener();
                storeReviewButton.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Hides its own button first so it cannot be clicked again, then opens the store page through
     * each host that is present; if both the chat activity and an attached overlay fragment exist,
     * it is opened from both.
     */
    public class StoreReviewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            storeReviewButton.setVisibility(View.GONE);
            ChatMainActivity chatActivity = SdkUtils.chatActivity;
            if (chatActivity != null) {
                CommonUtil.openStorePage(chatActivity);
            }
            ChatFragment overlayView = SdkUtils.overlayView;
            if (overlayView != null) {
                // getActivity is null when the fragment is not attached, so the overlay path is
                // skipped in that case.
                FragmentActivity activity = overlayView.getActivity();
                if(activity!=null){
                    CommonUtil.openStorePage(activity);
                }
            }
        }
    }

    /**
     * Alpha 80 of 255 (about 31% opacity) marks the disabled state; enableSubmit and
     * updateSubmitState use the same two alpha values.
     */
    public final void disableSubmit() {
        submitButton.setEnabled(false);
        submitButton.getBackground().setAlpha(80);
    }

    public final void enableSubmit() {
        submitButton.setEnabled(true);
        submitButton.getBackground().setAlpha(255);
    }

    /**
     * Created once per bind of an unrated message; holds the current whole-star rating and the
     * option id sent with the submission.
     */
    public class RatingController implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

        public int rating;
        public int selectedOptionValue;

        public RatingController() {
            // A configured default below 1, such as 0 or a negative value, falls back to 5; for
            // example defaultRating 3 starts the bar at 3.
            int configDefRating = AppState.instance.defaultRating;
            if (configDefRating < 1) {
                rating = 5;
            } else {
                rating = configDefRating;
            }
            ratingBar.setRating(rating);
            updateRatingUi();
        }

        /**
         * Sets the form from the star count: 0 hides panel and submit and returns before any
         * scrolling; 1 to itemCount shows the panel and enables submit only if an option is
         * already checked; above itemCount hides the panel and enables submit directly. For
         * example, with itemCount 2, rating 2 needs a checked option and rating 3 does not.
         */
        public final void updateRatingUi() {
            if (rating == 0) {
                feedbackLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                return;
            } else if (rating <= evaluationData.itemCount) {
                feedbackLayout.setVisibility(View.VISIBLE);
                // disableSubmit followed by updateSubmitState leaves submit enabled only when
                // selectedOptions is non-empty, so options checked before a star change still
                // count.
                disableSubmit();
                updateSubmitState();
            } else {
                feedbackLayout.setVisibility(View.GONE);
                enableSubmit();
            }
            // Brings submit back after a rating of 0 had hidden it.
            if (submitButton.getVisibility() != View.VISIBLE) {
                submitButton.setVisibility(View.VISIBLE);
            }

            // After the form changes, calls setSelection with each present list's getBottom()
            // value; the chat activity and overlay are checked separately because either may be
            // absent.
            if (SdkUtils.chatActivity != null) {
                ListView chatList = SdkUtils.chatActivity.chatListView;
                chatList.setSelection(chatList.getBottom());
            }
            if (SdkUtils.overlayView != null) {
                SdkUtils.overlayView.messageList.setSelection(SdkUtils.overlayView.messageList.getBottom());
            }
        }

        /**
         * Submits the rating. selectedOptionValue becomes the itemId of the first non-null entry
         * in HashMap iteration order, which is not the order of checking, so with several options
         * checked any one of them may be stored; with none checked it keeps its previous value, 0
         * at first.
         */
        @Override
        public void onClick(View view) {
            Set<Map.Entry<String, ResponseBody.ResponseItem>> entries = selectedOptions.entrySet();
            for (Map.Entry<String, ResponseBody.ResponseItem> entry : entries) {
                ResponseBody.ResponseItem item = entry.getValue();
                if (item != null) {
                    selectedOptionValue = item.itemId;
                    break;
                }
            }
            // Writing rating and selectedOption into the message and locking the bar makes a later
            // bind take the read-only branch.
            ratingBar.setIsIndicator(true);
            message.rating = rating;
            message.selectedOption = selectedOptionValue;
            if (SdkUtils.chatActivity != null) {
                // Ratings of 4 or more send a null form and empty text; lower ratings send the
                // checked options as JSON plus the typed suggestion. This cut-off is fixed at 4
                // and separate from itemCount, which only decides whether the panel is shown.
                if(rating >= 4){
                    SdkUtils.chatActivity.submitEvaluation(rating, null, "");
                } else {
                    SdkUtils.chatActivity.submitEvaluation(rating,
                            CommonUtil.formToJson(selectedOptions),
                            suggestionInput.getText().toString());
                }

                // Re-enables the chat input that bind disabled while the form was open.
                SdkUtils.chatActivity.setInputEnabled(true);
            }
            // The overlay path runs independently, so when both hosts are set the result is
            // submitted through each of them.
            if (SdkUtils.overlayView != null) {
                if(rating >= 4){
                    SdkUtils.overlayView.submitResult(rating, null, "");
                } else {
                    SdkUtils.overlayView.submitResult(rating,
                            CommonUtil.formToJson(selectedOptions),
                            suggestionInput.getText().toString());
                }
                SdkUtils.overlayView.setInputVisible(true);
            }
        }

        /**
         * The float rating is truncated toward zero, e.g. 3.5 becomes 3 and 0.5 becomes 0, and a 0
         * hides panel and submit in updateRatingUi.
         */
        @Override
        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
            rating = (int) v;
            updateRatingUi();
        }
    }

    /**
     * Toggles the clicked option slot, matching it by resolving each slot's resource name to an id
     * on every click. Checking passes the red shape drawable name and the view to
     * DebugLog.applyBackground and fills the ResponseItem it returns with that slot's id and text
     * before storing it; unchecking restores black text and the black shape background and removes
     * the entry. A click from any other view changes nothing but still refreshes submit state.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        boolean suggestionOneChecked;
        String suggestOneText;

        // isChecked is read before toggling, so the branch follows the state the slot had before
        // this click.
        if (id == CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_one")) {
            suggestionOneChecked = suggestOneView.isChecked();
            suggestOneText = suggestOneView.getText().toString();

            if (!suggestionOneChecked) {
                suggestOneView.setChecked(true);
                suggestOneView.setTextColor(Color.RED);
                ResponseBody.ResponseItem itemOne = DebugLog.applyBackground(context, "drawable",
                        "ab_btn_red_shape", suggestOneView);
                // The id comes from the value bound in findViews, not from the view, so a slot
                // that was never bound would store id 0.
                itemOne.itemId = oneValue;
                itemOne.itemText = suggestOneText;

                selectedOptions.put("ctv_evaluation_suggest_one", itemOne);
            } else {
                suggestOneView.setChecked(false);
                suggestOneView.setTextColor(Color.BLACK);
                suggestOneView.setBackgroundResource(CommonUtil.getResourceId(context,
                        "drawable", "ab_btn_black_shape"));

                selectedOptions.remove("ctv_evaluation_suggest_one");
            }
        } else if (id == CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_two")) {
            boolean suggestionTwoChecked = suggestTwoView.isChecked();
            String suggestTwoText = suggestTwoView.getText().toString();

            if (!suggestionTwoChecked) {
                suggestTwoView.setChecked(true);
                suggestTwoView.setTextColor(Color.RED);
                ResponseBody.ResponseItem itemTwo = DebugLog.applyBackground(context, "drawable",
                        "ab_btn_red_shape", suggestTwoView);
                itemTwo.itemId = twoValue;
                itemTwo.itemText = suggestTwoText;

                selectedOptions.put("ctv_evaluation_suggest_two", itemTwo);
            } else {
                suggestTwoView.setChecked(false);
                suggestTwoView.setTextColor(Color.BLACK);
                suggestTwoView.setBackgroundResource(CommonUtil.getResourceId(context,
                        "drawable", "ab_btn_black_shape"));

                selectedOptions.remove("ctv_evaluation_suggest_two");
            }
        } else if (id == CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_three")) {
            boolean suggestionThreeChecked = suggestThreeView.isChecked();
            String suggestThreeText = suggestThreeView.getText().toString();

            if (!suggestionThreeChecked) {
                suggestThreeView.setChecked(true);
                suggestThreeView.setTextColor(Color.RED);
                ResponseBody.ResponseItem itemThree = DebugLog.applyBackground(context, "drawable",
                        "ab_btn_red_shape", suggestThreeView);
                itemThree.itemId = threeValue;
                itemThree.itemText = suggestThreeText;

                selectedOptions.put("ctv_evaluation_suggest_three", itemThree);
            } else {
                suggestThreeView.setChecked(false);
                suggestThreeView.setTextColor(Color.BLACK);
                suggestThreeView.setBackgroundResource(CommonUtil.getResourceId(context,
                        "drawable", "ab_btn_black_shape"));

                selectedOptions.remove("ctv_evaluation_suggest_three");
            }
        } else if (id == CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_four")) {
            boolean suggestionFourChecked = suggestFourView.isChecked();
            String suggestFourText = suggestFourView.getText().toString();

            if (!suggestionFourChecked) {
                suggestFourView.setChecked(true);
                suggestFourView.setTextColor(Color.RED);
                ResponseBody.ResponseItem itemFour = DebugLog.applyBackground(context, "drawable",
                        "ab_btn_red_shape", suggestFourView);
                itemFour.itemId = fourValue;
                itemFour.itemText = suggestFourText;

                selectedOptions.put("ctv_evaluation_suggest_four", itemFour);
            } else {
                suggestFourView.setChecked(false);
                suggestFourView.setTextColor(Color.BLACK);
                suggestFourView.setBackgroundResource(CommonUtil.getResourceId(context,
                        "drawable", "ab_btn_black_shape"));

                selectedOptions.remove("ctv_evaluation_suggest_four");
            }
        } else if (id == CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_five")) {
            boolean suggestionFiveChecked = suggestFiveView.isChecked();
            String suggestFiveText = suggestFiveView.getText().toString();

            if (!suggestionFiveChecked) {
                suggestFiveView.setChecked(true);
                suggestFiveView.setTextColor(Color.RED);
                ResponseBody.ResponseItem itemFive = DebugLog.applyBackground(context, "drawable",
                        "ab_btn_red_shape", suggestFiveView);
                itemFive.itemId = fiveValue;
                itemFive.itemText = suggestFiveText;

                selectedOptions.put("ctv_evaluation_suggest_five", itemFive);
            } else {
                suggestFiveView.setChecked(false);
                suggestFiveView.setTextColor(Color.BLACK);
                suggestFiveView.setBackgroundResource(CommonUtil.getResourceId(context,
                        "drawable", "ab_btn_black_shape"));

                selectedOptions.remove("ctv_evaluation_suggest_five");
            }
        } else if (id == CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_six")) {
            boolean suggestionSixChecked = suggestSixView.isChecked();
            String suggestSixText = suggestSixView.getText().toString();

            if (!suggestionSixChecked) {
                suggestSixView.setChecked(true);
                suggestSixView.setTextColor(Color.RED);
                ResponseBody.ResponseItem itemSix = DebugLog.applyBackground(context, "drawable",
                        "ab_btn_red_shape", suggestSixView);
                itemSix.itemId = sixValue;
                itemSix.itemText = suggestSixText;

                selectedOptions.put("ctv_evaluation_suggest_six", itemSix);
            } else {
                suggestSixView.setChecked(false);
                suggestSixView.setTextColor(Color.BLACK);
                suggestSixView.setBackgroundResource(CommonUtil.getResourceId(context,
                        "drawable", "ab_btn_black_shape"));

                selectedOptions.remove("ctv_evaluation_suggest_six");
            }
        } else if (id == CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_seven")) {
            boolean suggestionSevenChecked = suggestSevenView.isChecked();
            String suggestSevenText = suggestSevenView.getText().toString();

            if (!suggestionSevenChecked) {
                suggestSevenView.setChecked(true);
                suggestSevenView.setTextColor(Color.RED);
                ResponseBody.ResponseItem itemSeven = DebugLog.applyBackground(context, "drawable",
                        "ab_btn_red_shape", suggestSevenView);
                itemSeven.itemId = sevenValue;
                itemSeven.itemText = suggestSevenText;

                selectedOptions.put("ctv_evaluation_suggest_seven", itemSeven);
            } else {
                suggestSevenView.setChecked(false);
                suggestSevenView.setTextColor(Color.BLACK);
                suggestSevenView.setBackgroundResource(CommonUtil.getResourceId(context,
                        "drawable", "ab_btn_black_shape"));

                selectedOptions.remove("ctv_evaluation_suggest_seven");
            }
        } else if (id == CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_eight")) {
            boolean suggestionEightChecked = suggestEightView.isChecked();
            String suggestEightText = suggestEightView.getText().toString();

            if (!suggestionEightChecked) {
                suggestEightView.setChecked(true);
                suggestEightView.setTextColor(Color.RED);
                ResponseBody.ResponseItem itemEight = DebugLog.applyBackground(context, "drawable",
                        "ab_btn_red_shape", suggestEightView);
                itemEight.itemId = eightValue;
                itemEight.itemText = suggestEightText;

                selectedOptions.put("ctv_evaluation_suggest_eight", itemEight);
            } else {
                suggestEightView.setChecked(false);
                suggestEightView.setTextColor(Color.BLACK);
                suggestEightView.setBackgroundResource(CommonUtil.getResourceId(context,
                        "drawable", "ab_btn_black_shape"));

                selectedOptions.remove("ctv_evaluation_suggest_eight");
            }
        } else if (id == CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_nine")) {
            boolean suggestionNineChecked = suggestNineView.isChecked();
            String suggestNineText = suggestNineView.getText().toString();

            if (!suggestionNineChecked) {
                suggestNineView.setChecked(true);
                suggestNineView.setTextColor(Color.RED);
                ResponseBody.ResponseItem itemNine = DebugLog.applyBackground(context, "drawable",
                        "ab_btn_red_shape", suggestNineView);
                itemNine.itemId = nineValue;
                itemNine.itemText = suggestNineText;

                selectedOptions.put("ctv_evaluation_suggest_nine", itemNine);
            } else {
                suggestNineView.setChecked(false);
                suggestNineView.setTextColor(Color.BLACK);
                suggestNineView.setBackgroundResource(CommonUtil.getResourceId(context,
                        "drawable", "ab_btn_black_shape"));

                selectedOptions.remove("ctv_evaluation_suggest_nine");
            }
        } else if (id == CommonUtil.getResourceId(context, "id", "ctv_evaluation_suggest_ten")) {
            boolean suggestionTenChecked = suggestTenView.isChecked();
            String suggestTenText = suggestTenView.getText().toString();

            if (!suggestionTenChecked) {
                suggestTenView.setChecked(true);
                suggestTenView.setTextColor(Color.RED);
                ResponseBody.ResponseItem itemTen = DebugLog.applyBackground(context, "drawable",
                        "ab_btn_red_shape", suggestTenView);
                itemTen.itemId = tenValue;
                itemTen.itemText = suggestTenText;

                selectedOptions.put("ctv_evaluation_suggest_ten", itemTen);
            } else {
                suggestTenView.setChecked(false);
                suggestTenView.setTextColor(Color.BLACK);
                suggestTenView.setBackgroundResource(CommonUtil.getResourceId(context,
                        "drawable", "ab_btn_black_shape"));

                selectedOptions.remove("ctv_evaluation_suggest_ten");
            }
        }
        // Runs after every toggle so submit follows the number of checked options.
        updateSubmitState();
    }

    /**
     * Enabled at full opacity when at least one option is checked, otherwise disabled at alpha 80;
     * for example checking and then unchecking the only checked option disables submit again.
     */
    public final void updateSubmitState() {
        if (selectedOptions.size() > 0) {
            submitButton.setEnabled(true);
            submitButton.getBackground().setAlpha(255);
        } else {
            submitButton.setEnabled(false);
            submitButton.getBackground().setAlpha(80);
        }
    }
}
