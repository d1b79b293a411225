/*
 * Hosts a tabbed pager whose pages are one FaqFragment per FAQ menu section followed by a
 * ChatFragment, with a row of equal-width text tabs and a sliding indicator beneath them.
 * onCreateView first resolves the shared chat info from the arguments, then builds titles and
 * fragments in the same order, builds the tabs and selects the starting one. Page scrolls post
 * messages to a handler that moves the indicator. A configuration change posts a delayed message
 * that rebuilds the tabs for the new width. Reaching the last tab toggles the chat overlay's hint
 * and FAQ visibility and sets a static flag.
 */
package chat.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.chat.SdkUtils;
import app.facade.AppSettings;
import app.facade.FaqFacade;
import app.faq.model.FaqBasicRecord;
import app.faq.model.FaqItem;
import app.faq.response.ChatInfo;
import elva.util.CommonUtil;
import elva.window.AppState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment
  extends Fragment
{
  public TextView indicator;
  public LinearLayout.LayoutParams indicatorParams;
  public LinearLayout tabContainer;
  public boolean showConversation;
  public ViewPager viewPager;
  public FragmentPageAdapter pagerAdapter;
  /**
   * Pages in pager order: one FaqFragment per section, then the ChatFragment, so page i lines up
   * with titles index i.
   */
  public ArrayList<Fragment> fragments;   
  /**
   * Tab labels. The help title is always appended last, so after onCreateView this list is never
   * empty, which the division in buildTabs needs.
   */
  public ArrayList<String> titles = new ArrayList();
  public List<FaqBasicRecord> sections = new ArrayList();
  /**
   * Static, so every instance shares it. It is set true whenever the selected position is the
   * final tab or there is only one tab.
   */
  public static boolean isLastPage;
  public int defaultTabIndex;

  public int showType;

  public String customData;
  /**
   * Receives message 1 from the page listener and message 0 from onConfigurationChanged.
   */
  public ClassifyFragment.FragmentHandler handler = new ClassifyFragment.FragmentHandler(this);

  public int currentIndex = 0;
  public int screenWidth = 0;

  public int tabWidth = 0;
  /**
   * Latest fractional scroll offset from onPageScrolled, replayed after a configuration change.
   */
  public float scrollOffset;
  
  public ClassifyFragment() {}
  
  /**
   * Static entry point the handler uses to re-run buildTabs on a given fragment.
   */
  public static void rebuildTabs(ClassifyFragment fragment) {
    fragment.buildTabs();
  }

  /**
   * Gives every tab the inactive color, then gives the tab at position the active color. It does
   * nothing while fragments is empty, and a position past the last child leaves every tab
   * inactive.
   */
  public final void highlightTab(int position)
  {
    if (this.fragments.isEmpty()) {
      return;
    }

    this.currentIndex = position;

    TextView tab;
    for (int index = 0; index < this.tabContainer.getChildCount(); ++index)
    {
      tab = (TextView)this.tabContainer.getChildAt(index);
      tab.setTextColor(-7829368);
      if (index == position) {
        tab.setTextColor(-16777216);
      }
    }

  }

  /**
   * With 3 titles, positions 0 and 1 show the overlay's FAQ with a non-final hint, and position 2
   * hides the FAQ. With a single title every position counts as last. Nothing happens when
   * SdkUtils.overlayView is null.
   */
  public final void updateActionButtons(int position)
  {
    ChatFragment chatFragment = SdkUtils.overlayView;
    if (chatFragment != null) {
      int count = this.titles.size();
      if (count != 1 && position != count - 1) {
        isLastPage = false;

        chatFragment.refreshHint( false );
        chatFragment.setFaqVisible(true);
      } else {
        isLastPage = true;

        chatFragment.refreshHint( true );
        chatFragment.setFaqVisible(false);
      }
    }
  }

  /**
   * Recreates one TextView per title, each tabWidth wide, and sizes the container to exactly count
   * times that width so integer rounding leaves no gap. 1080 pixels over 4 titles gives 270 each
   * and a 1080 container, while 1000 over 3 gives 333 each and a 999 container. Requires an
   * attached activity and a non-empty titles list.
   */
  public final void buildTabs()
  {
    byte start = 0;
    int count = this.titles.size();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    this.screenWidth = displayMetrics.widthPixels;
    Display display = this.getActivity().getWindowManager().getDefaultDisplay();
    // Orientation is inferred from the display's width versus its height, not from the
    // configuration.
    boolean landscape = display.getWidth() > display.getHeight();
    int orientation = landscape ? 0 : 1;

    // In landscape the notch width is not available for the tabs
    if ( orientation == 0 ) {
      this.screenWidth -= CommonUtil.notchWidth;
    }

    this.tabWidth = this.screenWidth / count;
    this.tabContainer.removeAllViews();

    int index;
    LinearLayout.LayoutParams params;
    TextView tab;
    for(index = 0; index < count; ++index) {
      params = new LinearLayout.LayoutParams(this.tabWidth, -2);
      tab = new TextView(this.getContext());

      tab.setGravity(17);
      tab.setText((CharSequence)this.titles.get(index));
      tab.setTextColor(-7829368);
      if (this.currentIndex == index) {
        tab.setTextColor(-16777216);
      }
      this.tabContainer.addView(tab, index, params);
    }

    params = (LinearLayout.LayoutParams)this.tabContainer.getLayoutParams();
    params.width = this.tabWidth * count;
    this.tabContainer.setLayoutParams(params);
    
    // Each tab's tag holds its index, and each tab gets its own listener bound to this fragment.
    for (index = start; index < this.tabContainer.getChildCount(); ++index) {
      tab = (TextView)this.tabContainer.getChildAt(index);
      tab.setTag(index);
      tab.setOnClickListener( new TabClickListener(this));
    }

  }

  /**
   * Highlights the tab, updates the overlay, resets the indicator to one tab wide at margin 0,
   * then moves the pager. The margin is repositioned afterwards by updateIndicator when a scroll
   * or configuration message arrives.
   */
  public final void selectTab(int position)
  {
    this.highlightTab(position);
    this.updateActionButtons(position);
    this.indicatorParams.width = this.tabWidth;
    this.indicatorParams.setMargins(0, 0, 0, 0);
    this.indicator.setLayoutParams(this.indicatorParams);
    this.viewPager.setCurrentItem(position);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    
    // The rebuild is deferred 300 ms through message 0, so buildTabs runs after this callback
    // returns. The index and offset are captured now and travel in the message.
    Message message = Message.obtain();
    message.what = 0;
    message.arg1 = this.currentIndex;
    message.obj = this.scrollOffset;
    this.handler.sendMessageDelayed(message, 300L);
  }

  /**
   * Places the indicator at (position + offset) times its width: with a width of 270, position 1
   * and offset 0.5 give a left margin of 405. The indicator is hidden while there are no
   * fragments, and the method also refreshes currentIndex and the overlay buttons.
   */
  public static void updateIndicator(ClassifyFragment fragment, int position, float offset)
  {
    fragment.currentIndex = position;
    fragment.updateActionButtons(fragment.currentIndex);
    if (fragment.fragments.isEmpty()) {
      fragment.indicator.setVisibility(View.GONE);
    } else {
      fragment.indicator.setVisibility(View.VISIBLE);
    }

    if (offset == 0.0F) {
      fragment.indicatorParams.setMargins(fragment.indicatorParams.width * position, 0, 0, 0);
    } else {
      fragment.indicatorParams.setMargins((int)(((float)position + offset) * (float)fragment.indicatorParams.width), 0, 0, 0);
    }

    fragment.indicator.setLayoutParams(fragment.indicatorParams);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // When getArguments() is null no argument is read, and showType, customData and defaultTabIndex keep
    // their field defaults.
    if (getArguments() != null) {
      if (this.getActivity() != null) {
        String language = AppSettings.getInstance().getLanguage();
        CommonUtil.setAppLocale(this.getActivity(), CommonUtil.normalizeLocaleTag(language));
      }
      Bundle arg = getArguments();
      ChatInfo chatInfo = AppState.Holder.AppConfig.chatInfo;
      String defaultUserId;
      String defaultServerId;
      String defaultUserName;
      String defaultCustData;

      if (arg.containsKey("showType")) {
        this.showType = arg.getInt("showType");
      } else {
        this.showType = 0;
      }

      // Each default prefers the non-empty value already held in the shared chat info, otherwise a
      // fixed fallback, so an empty or missing argument below keeps the prior value.
      if (chatInfo != null && (chatInfo.userId != null) && !chatInfo.userId.equals("")) {
        defaultUserId = chatInfo.userId;
      } else {
        defaultUserId = AppState.Holder.AppConfig.defaultPlayer.value;
      }

      if (chatInfo != null && (chatInfo.serverId != null) && !chatInfo.serverId.equals("")) {
        defaultServerId = chatInfo.serverId;
      } else {
        defaultServerId = "-1";
      }

      if (chatInfo != null && (chatInfo.userName != null) && !chatInfo.userName.equals("")) {
        defaultUserName = chatInfo.userName;
      } else {
        defaultUserName = "anonymous";
      }

      if ((chatInfo.customData != null) && !chatInfo.customData.equals("")) {
        defaultCustData = chatInfo.customData;
      } else {
        defaultCustData = "";
      }

      // Only showType 3 or 0 writes into the shared chat info. Other types leave it, and
      // customData, untouched.
      if (3 == this.showType || this.showType == 0) {
        if (chatInfo != null) {
          chatInfo.channel = "default_player_elva";
          if (arg.containsKey("userName")) {
            String userName = arg.getString("userName");
            if (!CommonUtil.isNullOrEmpty(userName)) {
              chatInfo.userName = userName;
            } else {
              chatInfo.userName = defaultUserName;
            }
          } else {
            chatInfo.userName = defaultUserName;
          }


          if (arg.containsKey("userId")) {
            String userId = arg.getString("userId");
            if (!CommonUtil.isNullOrEmpty(userId)) {
              chatInfo.setUserId(userId);
            } else {
              chatInfo.setUserId(defaultUserId);
            }
          } else {
            chatInfo.setUserId(defaultUserId);
          }


          if (arg.containsKey("serverId")) {
            String serverId = arg.getString("serverId");
            if (!CommonUtil.isNullOrEmpty(serverId)) {
              chatInfo.serverId = serverId;
            } else {
              chatInfo.serverId = defaultServerId;
            }
          } else {
            chatInfo.serverId = defaultServerId;
          }

          // customData stays null when both the argument and the stored value are empty.
          if (arg.containsKey("customData")) {
            String s = arg.getString("customData");
            if (!CommonUtil.isNullOrEmpty(s)) {
              this.customData = s;
            } else if (!CommonUtil.isNullOrEmpty(defaultCustData)) {
              this.customData = defaultCustData;
            }
          } else if(!CommonUtil.isNullOrEmpty(defaultCustData)) {
            this.customData = defaultCustData;
          }

          if (arg.containsKey("parseId")) {
            String parseId = arg.getString("parseId");
            if (!CommonUtil.isNullOrEmpty(parseId)) {
              chatInfo.parseId = parseId;
            } else {
              chatInfo.parseId = "0";
            }
          } else {
            chatInfo.parseId = "0";
          }

          if (arg.containsKey("defaultTabIndex")) {
            this.defaultTabIndex = arg.getInt("defaultTabIndex");
          }

          // The conversation flag is read only for showType 0. The key's presence alone turns
          // showConversation on, whatever its value.
          if (this.showType == 0) {
            if (arg.containsKey("showConversationFlag")) {
              this.showConversation = true;
              chatInfo.showConversationFlag = arg.getString("showConversationFlag");
            } else {
              this.showConversation = false;
              chatInfo.showConversationFlag = "0";
            }
          }
        }
      }
    }

    int layoutId = CommonUtil.getResourceId(this.getActivity(), "layout", "ab_op_fragment_classify");
    View rootView = inflater.inflate(layoutId, container, false);
    
    int scrollViewId = CommonUtil.getResourceId(this.getActivity(), "id", "mColumnHorizontalScrollView_IntegralShop");
    HorizontalScrollView horizontalScrollView = rootView.findViewById(scrollViewId);

    int tabsId = CommonUtil.getResourceId(this.getActivity(), "id", "mRadioGroup_content_IntegralShop");
    this.tabContainer = rootView.findViewById(tabsId);

    int pagerId = CommonUtil.getResourceId(this.getActivity(), "id", "mViewPager_IntegralShop");
    this.viewPager =  rootView.findViewById(pagerId);

    int indicatorId = CommonUtil.getResourceId(this.getActivity(), "id", "indicateId");
    this.indicator = rootView.findViewById(indicatorId);
    this.indicatorParams = (LinearLayout.LayoutParams)this.indicator.getLayoutParams();
    // When the FAQ facade is not ready, sections becomes null and only the final help/chat tab is
    // built.
    FaqFacade faq = new FaqFacade();
    if(faq.checkReady()){
      this.sections = faq.repo.getMenu();
    }
    else {
      this.sections = null;
    }

    int index;
    if (this.sections != null && this.sections.size() > 0){
      for(FaqBasicRecord section : sections) {
        // Each section is cast to FaqItem, and its answer field becomes the tab label.
        this.titles.add(((FaqItem)section).answer);
      }
    }

    // Load the help title in the configured language
    Context context = this.getActivity();
    String language = AppSettings.getInstance().getLanguage();
    int stringId = CommonUtil.getResourceId(this.getActivity(), "string", "ab_op_help");
    Resources resources = context.getResources();
    String helpTitle;
    if (resources != null) {
      // A separate Resources, built from a copied Configuration carrying the settings locale,
      // fetches the help title in that language. A fixed text is used when the activity has no
      // resources.
      Configuration configuration = new Configuration(resources.getConfiguration());
      configuration.locale = CommonUtil.parseLocale(CommonUtil.normalizeLocaleTag(language));
      CommonUtil.updateResourcesLocale(resources, configuration.locale);
      helpTitle = new Resources(resources.getAssets(), resources.getDisplayMetrics(), configuration).getString(stringId);
    } else {
      helpTitle = "Can't get string!";
    }
    this.titles.add(helpTitle);
    // Clamps the requested default tab: with 3 titles, a defaultTabIndex of 5 selects index 2.
    if (this.defaultTabIndex >= this.titles.size()) {
      this.currentIndex = this.titles.size() - 1;
    } else {
      this.currentIndex = this.defaultTabIndex;
    }

    // Tabs are built before the fragments exist, so buildTabs colors the current tab itself rather
    // than relying on highlightTab.
    this.buildTabs();
    this.fragments = new ArrayList();

    if (this.sections != null && this.sections.size() > 0) {
      Bundle sectionArgs;
      Fragment faqFragment;
      for(index = 0; index < this.sections.size(); ++index) {
        sectionArgs = new Bundle();
        // Each FaqFragment receives its section's question value as sectionID, keeping page order
        // equal to title order.
        sectionArgs.putString("sectionID", this.sections.get(index).question);
        faqFragment = new FaqFragment();
        faqFragment.setArguments(sectionArgs);
        this.fragments.add(faqFragment);
      }

      
    } 

    // The chat page reads the shared chat info after the overwrite above, again falling back to
    // defaults for empty values.
    Fragment chatFragment = new ChatFragment();
    String userId = AppState.Holder.AppConfig.chatInfo.userId;
    if (CommonUtil.isNullOrEmpty(userId)) {
      userId = AppState.Holder.AppConfig.defaultPlayer.value;
    }

    String userName = AppState.Holder.AppConfig.chatInfo.userName;
    if (CommonUtil.isNullOrEmpty(userName)) {
      userName = "anonymous";
    }

    String serverId = AppState.Holder.AppConfig.chatInfo.serverId;
    if (CommonUtil.isNullOrEmpty(serverId)) {
      serverId = "-1";
    }

    String parseId = AppState.Holder.AppConfig.chatInfo.parseId;
    if (CommonUtil.isNullOrEmpty(parseId)) {
      parseId = "0";
    }

    Bundle chatArgs = new Bundle();
    chatArgs.putInt("showType", this.showType);
    chatArgs.putString("npcName", "");
    chatArgs.putString("userName", userName);
    chatArgs.putString("userPic", "default_player_elva");
    chatArgs.putString("userId", userId);
    chatArgs.putString("serverId", serverId);
    // This key is added only when showConversation is set.
    if (this.showConversation) {
      chatArgs.putString("showConversationFlag", "1");
    }

    chatArgs.putString("parseId", parseId);
    chatArgs.putString("customData", this.customData);
    chatFragment.setArguments(chatArgs);
    this.fragments.add(chatFragment);

    this.viewPager.removeAllViews();
    int pageCount = this.titles.size();
    // The offscreen limit equals the page count, so every page stays created.
    this.viewPager.setOffscreenPageLimit(pageCount);
    
    // Removes the previous adapter's fragments from its manager and runs the transaction at once,
    // so they are gone before the new adapter attaches its own.
    if (this.pagerAdapter != null) {
      if (this.pagerAdapter.fragments != null) {
        FragmentTransaction transaction = this.pagerAdapter.fragmentManager.beginTransaction();
        for (Fragment f: this.pagerAdapter.fragments) {
          transaction.remove(f);
        }
        transaction.commit();
        this.pagerAdapter.fragmentManager.executePendingTransactions();
      }

      this.pagerAdapter.fragments = null;
      this.pagerAdapter.notifyDataSetChanged();
    }

    this.pagerAdapter = new FragmentPageAdapter(this.getChildFragmentManager(), this.fragments);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.addOnPageChangeListener( new ClassifyFragment.PageChangeListener());
    
    // Applies the clamped starting index to the tabs, the overlay and the pager.
    this.selectTab(this.currentIndex);
    return rootView;
  }

  /**
   * Keeps only a weak reference, so queued messages do not hold the fragment. Message 1 moves the
   * indicator. Message 0 rebuilds the tabs, reselects and repositions, and is skipped once the
   * fragment or its activity is gone, since buildTabs uses the activity.
   */
  public static class FragmentHandler extends Handler {
    public final WeakReference<Fragment> owner;

    public FragmentHandler(Fragment fragment) {
      this.owner = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message message) {
      super.handleMessage(message);
      switch( message.what ) {

        case 1:
          ClassifyFragment.updateIndicator( (ClassifyFragment)this.owner.get() ,message.arg1, (Float)message.obj );
          break;

        case 0:
          ClassifyFragment fragment = (ClassifyFragment) this.owner.get();
          if (fragment == null || fragment.getActivity() == null) {
            break;
          }
          ClassifyFragment.rebuildTabs( fragment );
          fragment.selectTab( fragment.currentIndex );
          ClassifyFragment.updateIndicator( fragment, message.arg1, (Float) message.obj );

      }
    }
  }

  /**
   * Keeps the tabs and overlay in step with the pager. Indicator moves are routed through the
   * handler as message 1 instead of being applied here.
   */
  public class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageSelected(int position) {
      currentIndex = position;
      updateActionButtons(position);
      highlightTab(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
      currentIndex = position;
      // Stored so a later configuration change can restore the indicator mid-scroll.
      scrollOffset = offset;

      Message msg = Message.obtain();
      msg.what = 1;
      msg.arg1 = position;
      msg.obj = offset;
      handler.sendMessage(msg);
    }
  }
}
