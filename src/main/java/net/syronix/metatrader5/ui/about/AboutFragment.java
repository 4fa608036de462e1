/*
 * Shows the about screen and wires each of its eight rows to an AboutClickListener whose kind is
 * the row's index in ROWS. The helpers for navigation, URLs and the traders' community are built
 * once in injectDependencies, after the base class has injected. The listeners then reach them
 * through this fragment's public fields.
 */
package net.syronix.metatrader5.ui.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.syronix.channels.ChatManager;
import net.syronix.metatrader5.R;

import unnamed.AboutClickListener;
import unnamed.ActivityComponent;
import unnamed.FragmentHolder;
import unnamed.ModifyPositionUseCase;
import unnamed.MultiHolder;
import unnamed.TerminalHelper;
import unnamed.ToolbarFragment;

/**
 * The about screen: its rows open the settings, the journal, the theme dialog, the app's store
 * page, the help pages, the traders' community, the algo trading page and the contact form
 * (AboutClickListener kinds 0 to 7), with the same helpers the main screen's drawer uses.
 */
public class AboutFragment extends ToolbarFragment
{
  /**
   * A row's position in this array is its listener kind, so reordering entries changes which
   * action each row triggers; the length, 8, bounds the loop in onViewCreated.
   */
  private static final int[] ROWS = {R.id.about_settings, R.id.about_journal, R.id.about_theme, R.id.about_rate,
      R.id.about_help, R.id.about_community, R.id.about_algo_trading, R.id.about_contact_dev};

  public FragmentHolder navigator;
  public ModifyPositionUseCase urlManager;
  public MultiHolder openMenuTradersCommunity;

  public AboutFragment()
  {
    super(0);
  }

  @Override
  public String getScreenTag()
  {
    return "About";
  }

  @Override
  public void injectDependencies()
  {
    super.injectDependencies();
    // Runs only while navigator is unset, so a repeated injection keeps the helpers already built.
    if (navigator == null)
    {
      ActivityComponent component = (ActivityComponent) generatedComponent();
      navigator = viewModelFactory;
      urlManager = new ModifyPositionUseCase(component.createDispatcher(), (byte) 19);
      openMenuTradersCommunity = new MultiHolder((ChatManager) component.environment.chatManagerProvider.get(),
          new TerminalHelper((byte) 17), component.createPresenter(), component.navigation);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_about, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Each index from 0 to 7 is cast to a byte kind; for example, R.id.about_rate at index 3 gets
    // kind 3.
    for (int kind = 0; kind < ROWS.length; kind++)
      view.findViewById(ROWS[kind]).setOnClickListener(new AboutClickListener(this, (byte) kind));
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Set on every resume, so the toolbar shows this title again whenever the screen comes back.
    setTitleResource(R.string.menu_about);
  }
}
