/*
 * Hosts the main screen: a bottom navigation bar above five tab fragments (home, live, attention,
 * data, mine) that share one container. Tab types 1 to 5 arrive from the launching intent, the
 * bar's listener or onNewIntent, and all of them end in showFragment. That method hides every
 * added fragment and then shows or adds the chosen one in a single transaction. Fragments are kept
 * in fields and found again by tag after a restore, so a hidden tab keeps its state. Back opens an
 * exit confirmation dialog.
 */
package com.star.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.star.app.attention.AttentionCountryFragment;
import com.star.app.context.AppContext;
import com.star.app.context.BaseActivity;
import com.star.app.context.MyApplication;
import com.star.app.data.MatchDataFragment;
import com.star.app.dialog.NormalConfirmDialog;
import com.star.app.home.HomeFragment;
import com.star.app.listener.ConfirmListener;
import com.star.app.listener.NavigateListener;
import com.star.app.live.LiveFragment;
import com.star.app.mine.MineFragment;
import com.star.app.utils.AppUtils;
import com.star.app.utils.BarUtils;
import com.star.app.widgets.NavigateBar;

public class HomeActivity extends BaseActivity
  implements NavigateListener, ConfirmListener
{

  @BindView(R.id.navigate_bar)
  NavigateBar navigateBar;
  /**
   * The tags each fragment is added and looked up under.
   */
  private final String tagHome = "tag_home";
  private final String tagLive = "tag_live";
  private final String tagAttention = "tag_attention";
  private final String tagData = "tag_data";
  private final String tagMine = "tag_mine";
  /**
   * Starts at 0, which matches no tab, so the first onNavigate call from initView always reaches
   * showFragment. After that it holds the last tab shown.
   */
  private int currentNavigateType = 0;
  private HomeFragment homeFragment = null;
  private LiveFragment liveFragment = null;
  private AttentionCountryFragment attentionFragment = null;
  private MatchDataFragment matchDataFragment = null;
  private MineFragment mineFragment = null;
  private NormalConfirmDialog exitDialog = null;
  /**
   * Country name from the three-argument start or a new intent, handed to the attention fragment
   * each time tab 2 is shown.
   */
  private String searchCountryName = null;

  /**
   * Tab numbers follow showFragment: 1 home, 2 attention, 3 live, 4 data, 5 mine.
   */
  public static void start(Activity activity, int navigateType)
  {
    Intent intent = new Intent(activity, HomeActivity.class);
    intent.putExtra("navigateType", navigateType);
    activity.startActivity(intent);
  }

  public static void start(Activity activity, int navigateType, String searchCountryName)
  {
    Intent intent = new Intent(activity, HomeActivity.class);
    intent.putExtra("navigateType", navigateType);
    intent.putExtra("search_country_name", searchCountryName);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // A fresh start builds all five fragments. After a restore the fragment manager already holds
    // the ones that were added, so they are looked up by tag. Either way the fields are set before
    // super.onCreate runs.
    if (savedInstanceState == null)
    {
      this.homeFragment = new HomeFragment();
      this.liveFragment = new LiveFragment();
      this.attentionFragment = new AttentionCountryFragment();
      this.matchDataFragment = new MatchDataFragment();
      this.mineFragment = new MineFragment();
    }
    else
    {
      // Reuse the fragments restored by the system
      FragmentManager fragmentManager = getSupportFragmentManager();
      this.homeFragment = (HomeFragment)fragmentManager.findFragmentByTag(tagHome);
      this.liveFragment = (LiveFragment)fragmentManager.findFragmentByTag(tagLive);
      this.attentionFragment = (AttentionCountryFragment)fragmentManager.findFragmentByTag(tagAttention);
      this.matchDataFragment = (MatchDataFragment)fragmentManager.findFragmentByTag(tagData);
      this.mineFragment = (MineFragment)fragmentManager.findFragmentByTag(tagMine);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getLayoutId()
  {
    return R.layout.activity_home;
  }

  @Override
  public void initView()
  {
    BarUtils.setStatusBarColor(this, 0);
    // A missing navigateType extra defaults to the home tab, 1.
    int navigateType = getIntent().getIntExtra("navigateType", 1);
    this.searchCountryName = getIntent().getStringExtra("search_country_name");
    onNavigate(navigateType);
    this.navigateBar.setOnNavigateListener(this);
    // The live tab shows only when the preference is 1.
    if (AppUtils.getIntPref("sp_key_colse_live_state") == 1)
      this.navigateBar.setLiveVisibility(View.VISIBLE);
    else
      this.navigateBar.setLiveVisibility(View.GONE);
  }

  @Override
  public void onNavigate(int navigateType)
  {
    // Tapping the tab already shown does nothing, so restoreDate or loadMeInfo is not repeated.
    if (navigateType == this.currentNavigateType)
      return;
    showFragment(navigateType);
  }

  /**
   * Fills any fragment field still null, first by tag lookup and otherwise with a new instance.
   * After a restore, a tab that was never opened was never added, so its lookup returns null and a
   * new fragment is made here.
   */
  private void initFragments()
  {
    FragmentManager fragmentManager = getSupportFragmentManager();
    if (this.homeFragment == null)
    {
      this.homeFragment = ((HomeFragment)fragmentManager.findFragmentByTag(tagHome));
      if (this.homeFragment == null)
        this.homeFragment = new HomeFragment();
    }
    if (this.liveFragment == null)
    {
      this.liveFragment = ((LiveFragment)fragmentManager.findFragmentByTag(tagLive));
      if (this.liveFragment == null)
        this.liveFragment = new LiveFragment();
    }
    if (this.attentionFragment == null)
    {
      this.attentionFragment = ((AttentionCountryFragment)fragmentManager.findFragmentByTag(tagAttention));
      if (this.attentionFragment == null)
        this.attentionFragment = new AttentionCountryFragment();
    }
    if (this.matchDataFragment == null)
    {
      this.matchDataFragment = ((MatchDataFragment)fragmentManager.findFragmentByTag(tagData));
      if (this.matchDataFragment == null)
        this.matchDataFragment = new MatchDataFragment();
    }
    if (this.mineFragment == null)
    {
      this.mineFragment = ((MineFragment)fragmentManager.findFragmentByTag(tagMine));
      if (this.mineFragment == null)
        this.mineFragment = new MineFragment();
    }
  }

  private void showFragment(int navigateType)
  {
    initFragments();
    this.navigateBar.setSelectedTab(navigateType);
    this.currentNavigateType = navigateType;
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Hiding first leaves at most the chosen fragment visible. A type outside 1 to 5 leaves all of
    // them hidden, while the bar and currentNavigateType still change.
    hideAllFragments(transaction);
    if (navigateType == 1)
    {
      if (this.homeFragment.isAdded())
        transaction.show(this.homeFragment);
      else
        transaction.add(R.id.fragment_content_layout, this.homeFragment, tagHome);
    }
    else if (navigateType == 3)
    {
      if (this.liveFragment.isAdded())
      {
        transaction.show(this.liveFragment);
        // Only a fragment that is shown again gets restoreDate; a newly added one is not called
        // here.
        this.liveFragment.restoreDate();
      }
      else
      {
        transaction.add(R.id.fragment_content_layout, this.liveFragment, tagLive);
      }
    }
    else if (navigateType == 2)
    {
      if (this.attentionFragment.isAdded())
        transaction.show(this.attentionFragment);
      else
        transaction.add(R.id.fragment_content_layout, this.attentionFragment, tagAttention);
      // Runs on every switch to this tab, whether the fragment was just added or shown, so the
      // latest country name reaches it.
      this.attentionFragment.setSearchCountryName(this.searchCountryName);
    }
    else if (navigateType == 4)
    {
      if (this.matchDataFragment.isAdded())
        transaction.show(this.matchDataFragment);
      else
        transaction.add(R.id.fragment_content_layout, this.matchDataFragment, tagData);
    }
    else if (navigateType == 5)
    {
      if (this.mineFragment.isAdded())
      {
        transaction.show(this.mineFragment);
        this.mineFragment.loadMeInfo(false);
      }
      else
      {
        transaction.add(R.id.fragment_content_layout, this.mineFragment, tagMine);
      }
    }
    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
    // Lets the switch go through even after the activity has saved its state, at the cost that the
    // change may be lost if the activity is later restored.
    transaction.commitAllowingStateLoss();
  }

  private void hideAllFragments(FragmentTransaction transaction)
  {
    if (this.homeFragment.isAdded())
      transaction.hide(this.homeFragment);
    if (this.liveFragment.isAdded())
      transaction.hide(this.liveFragment);
    if (this.attentionFragment.isAdded())
      transaction.hide(this.attentionFragment);
    if (this.matchDataFragment.isAdded())
      transaction.hide(this.matchDataFragment);
    if (this.mineFragment.isAdded())
      transaction.hide(this.mineFragment);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Results go only to the home or mine fragment, and only while that tab is the one shown.
    if (this.currentNavigateType == 1)
    {
      if (this.homeFragment != null)
        this.homeFragment.onActivityResult(requestCode, resultCode, data);
    }
    else if ((this.currentNavigateType == 5) && (this.mineFragment != null))
      this.mineFragment.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // The share intent reaches the mine fragment only while tab 5 is current, before any tab
    // switch below.
    if ((this.currentNavigateType == 5) && (this.mineFragment != null))
      this.mineFragment.handleShareIntent(intent);
    // singleTask: a start() while Home is open arrives here with its tab and country.
    if (intent.hasExtra("navigateType"))
    {
      this.searchCountryName = intent.getStringExtra("search_country_name");
      // Calls showFragment directly, skipping onNavigate's same-tab check, so the new country name
      // is applied even when that tab is already shown.
      showFragment(intent.getIntExtra("navigateType", 1));
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    AppContext.getInstance().onHomeResume();
  }

  @Override
  public void onBackPressed()
  {
    // Back never finishes the activity directly; leaving goes through the dialog's confirm.
    showExitDialog();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // A dialog still showing is dismissed so it is not left on the destroyed activity's window.
    if (this.exitDialog != null)
    {
      this.exitDialog.dismiss();
      this.exitDialog = null;
    }
  }

  @Override
  public void onConfirm()
  {
    MyApplication.exitApp();
    if (this.exitDialog != null)
      this.exitDialog.dismiss();
  }

  @Override
  public void onCancel()
  {
    if (this.exitDialog != null)
      this.exitDialog.dismiss();
  }

  private void showExitDialog()
  {
    // The dialog is created once and reused. Its message, which asks whether to exit and includes
    // the app name, is set again on each show.
    if (this.exitDialog == null)
      this.exitDialog = new NormalConfirmDialog(this, this);
    this.exitDialog.setMessage("确认退出" + AppUtils.getStringValue(R.string.app_name) + "吗？");
    this.exitDialog.show();
  }
}
