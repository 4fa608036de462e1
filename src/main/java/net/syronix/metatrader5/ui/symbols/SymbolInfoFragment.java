/*
 * Shows a read-only page of properties for one trading symbol. onViewCreated starts loading by
 * posting a LoadSymbolRunnable for the symbol_id argument, or leaves the screen when that argument
 * is missing. showSymbolInfo takes a SymbolInfo and appends sections to the R.id.info layout in a
 * fixed order: general properties through an InfoTableBuilder, swap rates, commissions from the
 * account group, margin rate tables from the leverage settings, quote and trade sessions, and
 * spread legs. addTitle and addLine are the shared row builders, also reached through the
 * InfoRowBuilder interface, and most sections quietly skip themselves when their container,
 * inflater or data is null. showSymbolInfo sets the name, description and pageUri fields; onResume
 * reads them back into the toolbar, and the options menu uses pageUri to open the page with an
 * ACTION_VIEW intent.
 */
package net.syronix.metatrader5.ui.symbols;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.helpers.CheckGroup;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSpreads;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.ConGroupCommission;
import net.syronix.metatrader5.types.ConGroupCommissionTier;
import net.syronix.metatrader5.types.ConGroupRecord;
import net.syronix.metatrader5.types.SpreadsInfo;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.leverage.ConLeverage;
import net.syronix.metatrader5.types.leverage.ConLeverageRule;
import net.syronix.tools.Settings;

import unnamed.AttrUtils;
import unnamed.FragmentRouter;
import unnamed.InfoRowBuilder;
import unnamed.LoadSymbolRunnable;
import unnamed.ColorUtils;
import unnamed.MarginSwitchListener;
import unnamed.InfoLine;
import unnamed.TierCheckListener;
import unnamed.InfoEntry;
import unnamed.InfoSection;
import unnamed.InfoTableBuilder;
import unnamed.TintedIconStateFactory;
import unnamed.SectorNames;
import unnamed.RateTierAdapter;
import unnamed.CommissionChargeMode;
import unnamed.MarginType;
import unnamed.ShowLotsListener;
import unnamed.SymbolMarginInfoBuilder;
import unnamed.LifecycleHolder;
import unnamed.CountryEntry;
import unnamed.StringFormatter;
import unnamed.CountryCodes;
import unnamed.LifecycleUtils;
import unnamed.ToolbarFragment;
import unnamed.StringUtils;
import unnamed.MarginTypes;
import unnamed.ValueFormatter;

/**
 * Symbol information
 */

public class SymbolInfoFragment extends ToolbarFragment implements InfoRowBuilder {
    /**
     * Page address parsed from SymbolInfo.page in showSymbolInfo. onCreateMenuItems adds the
     * more-info item only while it is non-null and not Uri.EMPTY, and onOptionsItemSelected opens
     * it.
     */
    public Uri pageUri;
    /**
     * Symbol name and description kept from the last showSymbolInfo call, so onResume can put them
     * back into the toolbar title and subtitle.
     */
    public String symbolName;
    public String symbolDescription;
    /**
     * The R.id.info layout found in onViewCreated. The commissions section is attached through
     * this field, while the other sections use the same id looked up again from the view inside
     * showSymbolInfo.
     */
    public LinearLayout infoContainer;

    public SymbolInfoFragment() {
        super(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_symbol_info, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        infoContainer = (LinearLayout) view.findViewById(R.id.info);
        // A lifecycle holder is taken for the info container and switched to active before any
        // symbol data is loaded into it.
        LifecycleHolder holder = LifecycleUtils.forView(infoContainer);
        holder.active = true;
        holder.apply();

        // A missing bundle, or a symbol_id equal to -1 (the default used when the key is absent),
        // falls through to navigateBack, so the screen never stays open without a symbol to load.
        final Bundle args = getArguments();
        if (args != null) {
            long symbolId = args.getLong("symbol_id", -1L);
            if (symbolId != -1L) {
                // Posting to a Handler on the current (main) thread defers the load until after
                // onViewCreated has returned. The return then skips the navigate-back call below.
                new Handler().post(new LoadSymbolRunnable(this, symbolId, (byte) 0));
                return;
            }
        }
        ((FragmentRouter) viewModelFactory).navigateBack();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Empty or null values leave the toolbar text as it was, so resuming before any symbol has
        // been shown changes nothing.
        String symbol = symbolName;
        String description = symbolDescription;

        if (!TextUtils.isEmpty(symbol)) {
            setTitle2(symbol);
        }
        if (!TextUtils.isEmpty(description)) {
            setSubtitle(description);
        }
    }

    @Override
    public final String getScreenTag() {
        // Constant tag for this screen, handed to the ToolbarFragment base.
        return "symbol_info";
    }

    @Override
    public final boolean isEdgeToEdgeEnabled() {
        // Returns false unconditionally, for every symbol.
        return false;
    }

    /**
     * Builds the whole page from one SymbolInfo by appending title and line views to the info
     * layout. Nothing in this method removes earlier rows, so a second call adds a second copy of
     * every section. Apart from the swap rate block, each section reads only the symbol, the
     * terminal singleton and the account group. A failure to find a view, activity or inflater
     * drops that section rather than throwing.
     */
    public final void showSymbolInfo(SymbolInfo symbol) {
        // Returns without touching any field when the fragment has no view, for example after its
        // view has been destroyed.
        View view = getView();
        if (view == null) {
            return;
        }
        symbolName = symbol.symbol;
        symbolDescription = symbol.description;

        if (!TextUtils.isEmpty(symbolName)) {
            setTitle2(symbolName);
        }
        if (!TextUtils.isEmpty(symbolDescription)) {
            setSubtitle(symbolDescription);
        }
        // symbol.page is parsed as is. The resulting Uri is what onCreateMenuItems compares with
        // Uri.EMPTY.
        pageUri = Uri.parse(symbol.page);
        // Asks for the toolbar menu to be rebuilt, so the more-info item can reflect the new
        // pageUri.
        updateOptionsMenu();

        // The progress indicator is hidden before the activity check, so it disappears even when
        // the rest of the page is not built.
        View progress = view.findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ViewGroup info = (ViewGroup) view.findViewById(R.id.info);
        // The inflater comes from the activity's system service, and every section below passes it
        // on.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The table builder receives this fragment as its InfoRowBuilder. table.section is the
        // group its lines go into; it starts as the Info title created two lines below and is
        // replaced later for swap rates.
        InfoTableBuilder table = new InfoTableBuilder(activity, inflater, this);
        Context context = (ContextWrapper) table.context;
        table.section = addTitle(info, inflater, activity.getString(R.string.info), R.id.symbol_info_properties);
        // Rows come in two forms, addLine and addOptionalLine. Both take a title string resource,
        // a view id and the value text.
        table.addLine(R.string.isin, R.id.isin, symbol.isin);
        table.addLine(R.string.category, R.id.category, symbol.category);
        table.addLine(R.string.exchange, R.id.exchange, symbol.exchange);
        // The sector code is turned into text by SectorNames, while the industry code below is
        // resolved inline.
        table.addLine(R.string.sector, R.id.sector, SectorNames.sectorName(symbol.sector));

        // Industry name
        String industry;
        // Maps the numeric industry code to a literal English name, so these names are not
        // translated like the resource strings elsewhere. Codes come in blocks starting at 1, 51,
        // 101 and so on in steps of 50. Any code not listed, including 0, leaves industry null.
        switch (symbol.industry) {
            case 1: industry = "Agricultural Inputs"; break;
            case 2: industry = "Aluminium"; break;
            case 3: industry = "Building Materials"; break;
            case 4: industry = "Chemicals"; break;
            case 5: industry = "Coking Coal"; break;
            case 6: industry = "Copper"; break;
            case 7: industry = "Gold"; break;
            case 8: industry = "Lumber & Wood Production"; break;
            case 9: industry = "Other Industrial Metals & Mining"; break;
            case 10: industry = "Other Precious Metals & Mining"; break;
            case 11: industry = "Paper & Paper Products"; break;
            case 12: industry = "Silver"; break;
            case 13: industry = "Specialty Chemicals"; break;
            case 14: industry = "Steel"; break;
            case 51: industry = "Advertising Agencies"; break;
            case 52: industry = "Broadcasting"; break;
            case 53: industry = "Electronic Gaming & Multimedia"; break;
            case 54: industry = "Entertainment"; break;
            case 55: industry = "Internet Content & Information"; break;
            case 56: industry = "Publishing"; break;
            case 57: industry = "Telecom Services"; break;
            case 101: industry = "Apparel Manufacturing"; break;
            case 102: industry = "Apparel Retai"; break;
            case 103: industry = "Auto Manufacturers"; break;
            case 104: industry = "Auto Parts"; break;
            case 105: industry = "Auto & Truck Dealerships"; break;
            case 106: industry = "Department Stores"; break;
            case 107: industry = "Footwear & Accessories"; break;
            case 108: industry = "Furnishing, Fixtures & Appliances"; break;
            case 109: industry = "Gambling"; break;
            case 110: industry = "Home Improvement Retail"; break;
            case 111: industry = "Internet Retail"; break;
            case 112: industry = "Leisure"; break;
            case 113: industry = "Lodging"; break;
            case 114: industry = "Luxury Goods"; break;
            case 115: industry = "Packaging & Containers"; break;
            case 116: industry = "Personal Services"; break;
            case 117: industry = "Recreational Vehicles"; break;
            case 118: industry = "Residental Construction"; break;
            case 119: industry = "Resorts & Casinos"; break;
            case 120: industry = "Restaurants"; break;
            case 121: industry = "Specialty Retail"; break;
            case 122: industry = "Textile Manufacturing"; break;
            case 123: industry = "Travel Services"; break;
            case 151: industry = "Beverages - Brewers"; break;
            case 152: industry = "Beverages - Non-Alcoholic"; break;
            case 153: industry = "Beverages - Wineries & Distilleries"; break;
            case 154: industry = "Confectioners"; break;
            case 155: industry = "Discount Stores"; break;
            case 156: industry = "Education & Training Services"; break;
            case 157: industry = "Farm Products"; break;
            case 158: industry = "Food Distribution"; break;
            case 159: industry = "Grocery Stores"; break;
            case 160: industry = "Household & Personal Products"; break;
            case 161: industry = "Packaged Foods"; break;
            case 162: industry = "Tobacco"; break;
            case 201: industry = "Oil & Gas Drilling"; break;
            case 202: industry = "Oil & Gas E&P"; break;
            case 203: industry = "Oil & Gas Equipment & Services"; break;
            case 204: industry = "Oil & Gas Integrated"; break;
            case 205: industry = "Oil & Gas Midstream"; break;
            case 206: industry = "Oil & Gas Refining & Marketing"; break;
            case 207: industry = "Thermal Coal"; break;
            case 208: industry = "Uranium"; break;
            case 251: industry = "Exchange Traded Fund"; break;
            case 252: industry = "Assets Management"; break;
            case 253: industry = "Banks - Diversified"; break;
            case 254: industry = "Banks - Regional"; break;
            case 255: industry = "Capital Markets"; break;
            case 256: industry = "Closed-End Fund - Debt"; break;
            case 257: industry = "Closed-End Fund - Equity"; break;
            case 258: industry = "Closed-End Fund - Foreign"; break;
            case 259: industry = "Credit Services"; break;
            case 260: industry = "Financial Conglomerates"; break;
            case 261: industry = "Financial Data & Stock Exchange"; break;
            case 262: industry = "Insurance Brokers"; break;
            case 263: industry = "Insurance - Diversified"; break;
            case 264: industry = "Insurance - Life"; break;
            case 265: industry = "Insurance - Property & Casualty"; break;
            case 266: industry = "Insurance - Reinsurance"; break;
            case 267: industry = "Insurance - Specialty"; break;
            case 268: industry = "Mortgage Finance"; break;
            case 269: industry = "Shell Companies"; break;
            case 301: industry = "Biotechnology"; break;
            case 302: industry = "Diagnostics & Research"; break;
            case 303: industry = "Drugs Manufacturers - General"; break;
            case 304: industry = "Drugs Manufacturers - Specialty & Generic"; break;
            case 305: industry = "Healthcare Plans"; break;
            case 306: industry = "Health Information Services"; break;
            case 307: industry = "Medical Care Facilities"; break;
            case 308: industry = "Medical Devices"; break;
            case 309: industry = "Medical Distribution"; break;
            case 310: industry = "Medical Instruments & Supplies"; break;
            case 311: industry = "Pharmaceutical Retailers"; break;
            case 351: industry = "Aerospace & Defense"; break;
            case 352: industry = "Airlines"; break;
            case 353: industry = "Airports & Air Services"; break;
            case 354: industry = "Building Products & Equipment"; break;
            case 355: industry = "Business Equipment & Supplies"; break;
            case 356: industry = "Conglomerates"; break;
            case 357: industry = "Consulting Services"; break;
            case 358: industry = "Electrical Equipment & Parts"; break;
            case 359: industry = "Engineering & Construction"; break;
            case 360: industry = "Farm & Heavy Construction Machinery"; break;
            case 361: industry = "Industrial Distribution"; break;
            case 362: industry = "Infrastructure Operations"; break;
            case 363: industry = "Integrated Freight & Logistics"; break;
            case 364: industry = "Marine Shipping"; break;
            case 365: industry = "Metal Fabrication"; break;
            case 366: industry = "Pollution & Treatment Controls"; break;
            case 367: industry = "Railroads"; break;
            case 368: industry = "Rental & Leasing Services"; break;
            case 369: industry = "Security & Protection Services"; break;
            case 370: industry = "Specialty Business Services"; break;
            case 371: industry = "Specialty Industrial Machinery"; break;
            case 372: industry = "Stuffing & Employment Services"; break;
            case 373: industry = "Tools & Accessories"; break;
            case 374: industry = "Trucking"; break;
            case 375: industry = "Waste Management"; break;
            case 401: industry = "Real Estate - Development"; break;
            case 402: industry = "Real Estate - Diversified"; break;
            case 403: industry = "Real Estate Services"; break;
            case 404: industry = "REIT - Diversified"; break;
            case 405: industry = "REIT - Healthcare Facilities"; break;
            case 406: industry = "REIT - Hotel & Motel"; break;
            case 407: industry = "REIT - Industrial"; break;
            case 408: industry = "REIT - Mortgage"; break;
            case 409: industry = "REIT - Office"; break;
            case 410: industry = "REIT - Residential"; break;
            case 411: industry = "REIT - Retail"; break;
            case 412: industry = "REIT - Specialty"; break;
            case 451: industry = "Communication Equipment"; break;
            case 452: industry = "Computer Hardware"; break;
            case 453: industry = "Consumer Electronics"; break;
            case 454: industry = "Electronic Components"; break;
            case 455: industry = "Electronics & Computer Distribution"; break;
            case 456: industry = "Information Technology Services"; break;
            case 457: industry = "Scientific & Technical Instruments"; break;
            case 458: industry = "Semiconductor Equipment & Materials"; break;
            case 459: industry = "Semiconductors"; break;
            case 460: industry = "Software - Application"; break;
            case 461: industry = "Software - Infrastructure"; break;
            case 462: industry = "Solar"; break;
            case 501: industry = "Utilities - Diversified"; break;
            case 502: industry = "Utilities - Independent Power Producers"; break;
            case 503: industry = "Utilities - Renewable"; break;
            case 504: industry = "Utilities - Regulated Electric"; break;
            case 505: industry = "Utilities - Regulated Gas"; break;
            case 506: industry = "Utilities - Regulated Water"; break;
            case 551: industry = "Agricultural"; break;
            case 552: industry = "Energy"; break;
            case 553: industry = "Metals"; break;
            case 554: industry = "Precious Metals"; break;
            default: industry = null; break;
        }
        table.addLine(R.string.industry, R.id.industry, industry);

        // Country name from its ISO3 code
        String country = symbol.country;
        CountryEntry[] countryEntries = CountryCodes.entries;
        // Blank or null country values skip the lookup. Otherwise each two-letter region known to
        // Locale is turned into its three-letter code and compared case-insensitively. For
        // example, "deu" matches region DE and becomes that region's display name in the device
        // language. If nothing matches, or the display name is blank, the original text is shown
        // unchanged.
        if (country != null && country.trim().length() != 0) {
            for (String code : Locale.getISOCountries()) {
                Locale locale = new Locale("", code);
                if (country.compareToIgnoreCase(locale.getISO3Country()) == 0) {
                    String displayCountry = locale.getDisplayCountry();
                    if (displayCountry != null && displayCountry.trim().length() != 0) {
                        country = displayCountry;
                    }
                    break;
                }
            }
        }
        table.addLine(R.string.country, R.id.country, country);
        // digits is always printed, even when it is 0, because String.valueOf never yields an
        // empty string.
        table.addOptionalLine(R.string.digits, R.id.digits, String.valueOf(symbol.digits));
        table.addOptionalLine(R.string.contract_size, R.id.contract_size,
                ValueFormatter.formatNumber(symbol.tradeContractSize, 8, true));
        // Collateral symbols skip the spread, stops level and margin currency rows.
        if (!symbol.isCollateral()) {
            // A positive tradeSpread is printed as a number. With tradeSpread 15 and spreadDiff 3
            // the row shows 18, while a spreadDiff of Integer.MAX_VALUE is treated as absent and
            // leaves 15. A zero or negative spread shows the localized floating label instead.
            table.addOptionalLine(R.string.spread, R.id.spread,
                    symbol.tradeSpread > 0 ?
                            String.valueOf(symbol.spreadDiff != Integer.MAX_VALUE ?
                                    symbol.tradeSpread + symbol.spreadDiff :
                                    symbol.tradeSpread) :
                            activity.getString(R.string.floating));
            table.addOptionalLine(R.string.stops_levels, R.id.stops_levels, String.valueOf(symbol.tradeStopsLevel));
            table.addOptionalLine(R.string.currency_margin, R.id.currency_margin, symbol.currencyMargin);
        }
        table.addOptionalLine(R.string.currency_profit, R.id.currency_profit, symbol.currencyProfit);
        // getCalcMode, getOptionType and getOptionMode return string resource ids, with 0 meaning
        // there is nothing to show, so each result is checked before getString.
        int calcMode = symbol.getCalcMode();
        if (calcMode != 0) {
            table.addOptionalLine(R.string.calc_mode, R.id.calc_mode, context.getString(calcMode));
        }
        // Futures and options both show the basis row; only options continue to the option type,
        // mode and strike rows.
        if (symbol.isFuture() || symbol.isOption()) {
            table.addLine(R.string.basis, R.id.basis, symbol.basis);
        }
        if (symbol.isOption()) {
            int optionType = symbol.getOptionType();
            if (optionType != 0) {
                table.addOptionalLine(R.string.option_type, R.id.option_type, context.getString(optionType));
            }
            int optionMode = symbol.getOptionMode();
            if (optionMode != 0) {
                table.addOptionalLine(R.string.option_mode, R.id.option_mode, context.getString(optionMode));
            }
            // The strike price is formatted with the symbol's own digit count, like the tick size
            // below.
            table.addOptionalLine(R.string.strike_price, R.id.strike_price,
                    ValueFormatter.formatValue(symbol.digits, symbol.tradePriceStrike));
        }

        // One Terminal singleton serves as the group source, the trade permission check, and later
        // the leverage and spread lookups. A null instance or null group suppresses swaps,
        // commissions and margin rates, and a null trade suppresses the hedged margin row.
        Terminal terminal = Terminal.getInstance();
        ConGroupRecord group = terminal != null ? terminal.getConGroup() : null;
        // The same instance viewed through its TerminalTrade type for the hedging check.
        TerminalTrade trade = terminal;
        // Collateral symbols show only liquidity rate, trade mode and chart mode here. Every block
        // from tick size to commissions belongs to the non-collateral branch.
        if (symbol.isCollateral()) {
            table.addOptionalLine(R.string.rate_liquidity, R.id.rate_liquidity, String.valueOf(symbol.marginLiquidity));
            table.addOptionalLine(R.string.trade, R.id.trade, activity.getString(symbol.getTradeMode()));
            table.addOptionalLine(R.string.chartmode, R.id.chartmode, activity.getString(symbol.getChartMode()));
        } else {
            // Tick size and tick value are left out for forex symbols. Tick size uses the symbol
            // digits, while tick value always uses 8.
            if (!symbol.isForex()) {
                table.addOptionalLine(R.string.tick_size, R.id.tick_size,
                        ValueFormatter.formatFixed(symbol.digits, symbol.tradeTickSize));
                table.addOptionalLine(R.string.tick_value, R.id.tick_value,
                        ValueFormatter.formatValue(8, symbol.tradeTickValue));
            }
            // When tradeCalcMode equals 34, the same two fields appear under
            // initial-margin-for-buy and initial-margin-for-sell labels instead of initial and
            // maintenance margin. In both layouts, a value of zero or below is left out.
            if (symbol.tradeCalcMode != 34) {
                if (symbol.marginInitial > 0.0) {
                    table.addOptionalLine(R.string.margin_initial, R.id.margin_initial,
                            ValueFormatter.formatValue(8, symbol.marginInitial));
                }
                if (symbol.marginMaintenance > 0.0) {
                    table.addOptionalLine(R.string.margin_maintenance, R.id.margin_maintenance,
                            ValueFormatter.formatValue(8, symbol.marginMaintenance));
                }
            } else {
                if (symbol.marginInitial > 0.0) {
                    table.addOptionalLine(R.string.margin_initial_buy, R.id.margin_initial_buy,
                            ValueFormatter.formatValue(8, symbol.marginInitial));
                }
                if (symbol.marginMaintenance > 0.0) {
                    table.addOptionalLine(R.string.margin_initial_sell, R.id.margin_initial_sell,
                            ValueFormatter.formatValue(8, symbol.marginMaintenance));
                }
            }
            // Hedged margin appears only when the account allows hedging. Bit 4 of marginFlags
            // replaces the number with the large-leg label; otherwise a positive marginHedged is
            // printed, and zero hides the row.
            if (trade != null && trade.tradeAllowedHedge()) {
                if ((symbol.marginFlags & 4) != 0) {
                    table.addOptionalLine(R.string.margin_hedged, R.id.margin_hedged,
                            activity.getString(R.string.margin_hedged_large_leg));
                } else if (symbol.marginHedged > 0.0) {
                    table.addOptionalLine(R.string.margin_hedged, R.id.margin_hedged,
                            ValueFormatter.formatValue(8, symbol.marginHedged));
                }
            }
            table.addOptionalLine(R.string.trade, R.id.trade, activity.getString(symbol.getTradeMode()));
            table.addOptionalLine(R.string.chartmode, R.id.chartmode, activity.getString(symbol.getChartMode()));
            // Execution, order, fill, expiration and volume rows are shown only when tradeMode is
            // above 0.
            if (symbol.tradeMode > 0) {
                table.addOptionalLine(R.string.execution, R.id.execution, symbol.getExecution(activity));
                table.addOptionalLine(R.string.gtc_mode, R.id.gtc_mode, symbol.getGTCMode(activity));
                // Fill policy
                int fillFlags = symbol.tradeFillFlags;
                // Fill policy flags are read bit by bit. For example, fillFlags 5 has bits 1 and 4
                // set and yields the fill-or-kill and book-or-cancel labels joined by ", ".
                Context policyContext = requireContext();
                ArrayList<String> policies = new ArrayList<>();
                if ((fillFlags & 1) != 0) {
                    policies.add(policyContext.getString(R.string.fill_or_kill));
                }
                if ((fillFlags & 2) != 0) {
                    policies.add(policyContext.getString(R.string.fill_or_cancel));
                }
                if ((fillFlags & 4) != 0) {
                    policies.add(policyContext.getString(R.string.book_or_cancel));
                }
                // With none of the three bits set, the row shows the localized none label rather
                // than staying empty.
                if (policies.isEmpty()) {
                    policies.add(policyContext.getString(R.string.none));
                }
                table.addOptionalLine(R.string.fill_policy, R.id.fill_policy, TextUtils.join(", ", policies));
                table.addOptionalLine(R.string.expiration_prop, R.id.expiration_prop, symbol.getExpiration(activity));
                table.addOptionalLine(R.string.order_prop, R.id.order_prop, symbol.getOrders(activity));
                table.addOptionalLine(R.string.volume_min, R.id.volume_min,
                        ValueFormatter.formatVolume(symbol.volumeMin, false, true));
                // A volumeMax of Long.MAX_VALUE is printed as the fixed text 100000000000 instead
                // of going through formatVolume.
                table.addOptionalLine(R.string.volume_max, R.id.volume_max,
                        symbol.volumeMax == Long.MAX_VALUE ? "100000000000" :
                                ValueFormatter.formatVolume(symbol.volumeMax, false, true));
                table.addOptionalLine(R.string.volume_step, R.id.volume_step,
                        ValueFormatter.formatVolume(symbol.volumeStep, false, true));
                // The volume limit appears only when positive. It is formatted with the last
                // formatVolume flag false, unlike the min, max and step rows.
                if (symbol.volumeLimit > 0L) {
                    table.addOptionalLine(R.string.volume_limit, R.id.volume_limit,
                            ValueFormatter.formatVolume(symbol.volumeLimit, false, false));
                }
            }
            // Start and expiration times are shown only when positive; zero leaves the row out.
            if (symbol.timeStart > 0L) {
                table.addOptionalLine(R.string.time_start, R.id.time_start, ValueFormatter.formatDateTime(symbol.timeStart));
            }
            if (symbol.timeExpiration > 0L) {
                table.addOptionalLine(R.string.time_expiration, R.id.time_expiration,
                        ValueFormatter.formatDateTime(symbol.timeExpiration));
            }
            // Face value and accrued interest use currencyBaseDigits rather than the price digits,
            // and appear only when positive.
            if (symbol.tradeFaceValue > 0.0) {
                table.addOptionalLine(R.string.face_value, R.id.face_value,
                        ValueFormatter.formatFixed(symbol.currencyBaseDigits, symbol.tradeFaceValue));
            }
            if (symbol.tradeAccruedInterest > 0.0) {
                table.addOptionalLine(R.string.accrued_interest, R.id.accrued_interest,
                        ValueFormatter.formatFixed(symbol.currencyBaseDigits, symbol.tradeAccruedInterest));
            }
            // Swaps are shown only when the symbol's swap mode is above 0 and bit 1 of the group's
            // trade flags is set. This one flag controls both the swap rows here and the per-day
            // swap rates further down.
            boolean swapsAllowed = group != null && (group.getTradeFlags() & 1L) != 0L;
            boolean showSwaps = symbol.swapMode > 0 && swapsAllowed;
            if (showSwaps) {
                Context swapContext = requireContext();
                String swapMode;
                // Modes 2 to 4 show the swap currency itself. Modes 1 and 5 to 8 show a localized
                // description, and any other positive mode shows the unknown label.
                switch (symbol.swapMode) {
                    case 1:
                        swapMode = swapContext.getString(R.string.swapmode_points);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        swapMode = symbol.swapCurrency;
                        break;
                    case 5:
                        swapMode = swapContext.getString(R.string.swapmode_interest_current);
                        break;
                    case 6:
                        swapMode = swapContext.getString(R.string.swapmode_interest_open);
                        break;
                    case 7:
                        swapMode = swapContext.getString(R.string.swapmode_reopen_close);
                        break;
                    case 8:
                        swapMode = swapContext.getString(R.string.swapmode_reopen_bid);
                        break;
                    default:
                        swapMode = swapContext.getString(R.string.unknown);
                        break;
                }
                table.addOptionalLine(R.string.swapmode, R.id.swapmode, swapMode);
                table.addOptionalLine(R.string.swap_long, R.id.swap_long, ValueFormatter.formatNumber(symbol.swapLong, 8, true));
                table.addOptionalLine(R.string.swap_short, R.id.swap_short, ValueFormatter.formatNumber(symbol.swapShort, 8, true));
            }
            // Subscription level 0 shows the delay, levels 1 and 2 show the real-time labels, and
            // any other level adds no row.
            if (symbol.isSubscription()) {
                if (symbol.subsLevel == 0) {
                    // String.format uses the default locale to insert ticksSubsDelay into the
                    // delayed-level pattern.
                    table.addOptionalLine(R.string.subscription, R.id.subscription,
                            String.format(activity.getString(R.string.level_delayed), symbol.ticksSubsDelay));
                } else if (symbol.subsLevel == 1) {
                    table.addOptionalLine(R.string.subscription, R.id.subscription, getString(R.string.level_realtime1));
                } else if (symbol.subsLevel == 2) {
                    table.addOptionalLine(R.string.subscription, R.id.subscription, getString(R.string.level_realtime2));
                }
            }
            if (showSwaps) {
                // Labels for swapRates by index: Sunday through Saturday, then disabled at index
                // 7. swapRates may hold at most eight values, since each index picks its label
                // from this array.
                int[] swapDays = {
                        R.string.sunday,
                        R.string.monday,
                        R.string.tuesday,
                        R.string.wednesday,
                        R.string.thursday,
                        R.string.friday,
                        R.string.saturday,
                        R.string.disabled
                };
                double[] swapRates = symbol.swapRates;
                boolean titleAdded = false;
                // Zero rates are skipped. When every rate is zero, no swap rates title is added at
                // all.
                for (int i = 0; i < symbol.swapRates.length; i++) {
                    int day = swapDays[i];
                    double rate = swapRates[i];
                    if (rate != 0.0) {
                        // Title is added only before the first non-zero rate
                        if (!titleAdded) {
                            // The title is created through the table's InfoRowBuilder and assigned
                            // to table.section, the same way the Info title was set up at the
                            // start, so the day rows that follow go under it.
                            table.section = ((InfoRowBuilder) table.builder).addTitle(info, (LayoutInflater) table.inflater,
                                    context.getString(R.string.swap_rates), R.id.symbol_info_swap_rates);
                            titleAdded = true;
                        }
                        // Each day row uses the day name resource as its title and R.id.day as its
                        // view id.
                        table.addOptionalLine(day, R.id.day, ValueFormatter.formatNumber(rate, 8, true));
                    }
                }
            }
            // Commissions are taken from the account group and filtered per symbol. The rows are
            // collected first and attached only afterwards, so nothing is shown when no commission
            // qualifies.
            if (group != null) {
                Context commissionContext = requireContext();
                ArrayList<InfoEntry> commissions = new ArrayList<>();
                // Agent commissions are dropped, along with any commission whose path pattern does
                // not match the symbol's path according to CheckGroup.isMatch.
                for (ConGroupCommission commission : group.getCommissions()) {
                    // Skip agent commissions and commissions for other paths
                    if (commission.isAgent() || !CheckGroup.isMatch(commission.getPath(), symbol.getPath())) {
                        continue;
                    }
                    // Commission levels
                    ArrayList<InfoLine> commissionLevels = new ArrayList<>();
                    for (ConGroupCommissionTier tier : commission.getTiers()) {
                        // Charge range
                        String range = ValueFormatter.formatNumber(tier.getRangeFrom(), 8, true) + " - "
                                + ValueFormatter.formatNumber(tier.getRangeTo(), 8, true);
                        // Charge description
                        StringBuilder chargeBuilder = new StringBuilder();
                        // Each tier becomes one InfoLine. Its title is the formatted range "from -
                        // to", and its value is the charge text built here, starting with the
                        // formatted tier value and a space.
                        chargeBuilder.append(ValueFormatter.formatNumber(tier.getValue(), 8, true));
                        chargeBuilder.append(" ");
                        // The unit after the value is chosen by the ordinal of the tier's
                        // commission mode, so these cases follow the declaration order of that
                        // enum; ordinals outside 0 to 7 add nothing. Ordinal 5 shows a percentage
                        // in the commission currency, falling back to the group currency when that
                        // is empty. Ordinal 7 shows a percentage of profit in the group currency.
                        switch (tier.getCommissionMode().ordinal()) {
                            case 0:
                                chargeBuilder.append(group.getCurrency());
                                break;
                            case 1:
                                chargeBuilder.append(symbol.getCurrencyBase());
                                break;
                            case 2:
                                chargeBuilder.append(symbol.currencyProfit);
                                break;
                            case 3:
                                chargeBuilder.append(symbol.currencyMargin);
                                break;
                            case 4:
                                chargeBuilder.append(commissionContext.getString(R.string.charge_points));
                                break;
                            case 5:
                                chargeBuilder.append("% ")
                                        .append(commissionContext.getString(R.string.charge_in))
                                        .append(" ");
                                if (!TextUtils.isEmpty(commission.getCurrency())) {
                                    chargeBuilder.append(commission.getCurrency());
                                } else {
                                    chargeBuilder.append(group.getCurrency());
                                }
                                break;
                            case 6:
                                chargeBuilder.append(tier.getCurrency());
                                break;
                            case 7:
                                chargeBuilder.append("% ")
                                        .append(commissionContext.getString(R.string.charge_of_profit))
                                        .append(" ")
                                        .append(group.getCurrency());
                                break;
                            default:
                                break;
                        }
                        // Volume type ordinal 0 appends the per-deal label and ordinal 1 the
                        // per-lot label; other ordinals append nothing.
                        switch (tier.getVolumeType().ordinal()) {
                            case 0:
                                chargeBuilder.append(" ").append(commissionContext.getString(R.string.charge_per_deal));
                                break;
                            case 1:
                                chargeBuilder.append(" ").append(commissionContext.getString(R.string.charge_per_lot));
                                break;
                            default:
                                break;
                        }
                        // Limits are added in parentheses only when positive. For minimal 1 and
                        // maximal 0 the text ends with " (", the min label, ". ", the formatted 1
                        // and ")"; when both are positive they are joined by ", ".
                        if (tier.getMinimal() > 0.0 || tier.getMaximal() > 0.0) {
                            chargeBuilder.append(" (");
                            if (tier.getMinimal() > 0.0) {
                                chargeBuilder.append(commissionContext.getString(R.string.charge_min)).append(". ")
                                        .append(ValueFormatter.formatNumber(tier.getMinimal(), 8, true));
                            }
                            if (tier.getMaximal() > 0.0) {
                                if (tier.getMinimal() > 0.0) {
                                    chargeBuilder.append(", ");
                                }
                                chargeBuilder.append(commissionContext.getString(R.string.charge_max)).append(". ")
                                        .append(ValueFormatter.formatNumber(tier.getMaximal(), 8, true));
                            }
                            chargeBuilder.append(")");
                        }
                        String chargeDescription = chargeBuilder.toString();
                        commissionLevels.add(new InfoLine(range, chargeDescription));
                    }
                    // Charge mode description
                    int chargeModeName = 0;
                    // chargeModeName stays 0 when no case matches, for example range modes 1 and 2
                    // under charge mode ordinal 2, which have no entry here.
                    int rangeMode = commission.getRangeMode().ordinal();
                    // Both this switch and the next read enum ordinals, so the pairing of charge
                    // mode and range mode with each label relies on the declaration order of those
                    // enums.
                    switch (commission.getChargeMode().ordinal()) {
                        case 0:
                            switch (rangeMode) {
                                case 0:
                                    chargeModeName = R.id.charge_daily_volume_in_lots;
                                    break;
                                case 1:
                                    chargeModeName = R.id.charge_daily_turnover_in_money;
                                    break;
                                case 2:
                                    chargeModeName = R.id.charge_daily_turnover_in_lots;
                                    break;
                                case 3:
                                    chargeModeName = R.id.charge_daily_value_of_deals;
                                    break;
                                case 4:
                                    chargeModeName = R.id.charge_daily_profit;
                                    break;
                            }
                            break;
                        case 1:
                            switch (rangeMode) {
                                case 0:
                                    chargeModeName = R.string.charge_monthly_volume_in_lots;
                                    break;
                                case 1:
                                    chargeModeName = R.string.charge_monthly_turnover_in_money;
                                    break;
                                case 2:
                                    chargeModeName = R.string.charge_monthly_turnover_in_lots;
                                    break;
                                case 3:
                                    chargeModeName = R.string.charge_monthly_value_of_deals;
                                    break;
                                case 4:
                                    chargeModeName = R.string.charge_monthly_profit;
                                    break;
                            }
                            break;
                        case 2:
                            switch (rangeMode) {
                                case 0:
                                    chargeModeName = R.string.charge_instant_by_deal_volume;
                                    break;
                                case 3:
                                    chargeModeName = R.string.charge_instant_by_deal_value;
                                    break;
                                case 4:
                                    chargeModeName = R.string.charge_instant_by_deal_profit;
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    // Charge mode name
                    String subtitle = null;
                    // Resolves the same charge-mode and range-mode pairs to text. subtitle stays
                    // null for pairs without a case, which leaves only the optional entry-mode
                    // suffix in the value.
                    switch (commission.getChargeMode().ordinal()) {
                        case 0:
                            switch (commission.getRangeMode().ordinal()) {
                                case 0:
                                    subtitle = commissionContext.getString(R.string.charge_daily_volume_in_lots);
                                    break;
                                case 1:
                                    subtitle = commissionContext.getString(R.string.charge_daily_turnover_in_money);
                                    break;
                                case 2:
                                    subtitle = commissionContext.getString(R.string.charge_daily_turnover_in_lots);
                                    break;
                                case 3:
                                    subtitle = commissionContext.getString(R.string.charge_daily_value_of_deals);
                                    break;
                                case 4:
                                    subtitle = commissionContext.getString(R.string.charge_daily_profit);
                                    break;
                            }
                            break;
                        case 1:
                            switch (commission.getRangeMode().ordinal()) {
                                case 0:
                                    subtitle = commissionContext.getString(R.string.charge_monthly_volume_in_lots);
                                    break;
                                case 1:
                                    subtitle = commissionContext.getString(R.string.charge_monthly_turnover_in_money);
                                    break;
                                case 2:
                                    subtitle = commissionContext.getString(R.string.charge_monthly_turnover_in_lots);
                                    break;
                                case 3:
                                    subtitle = commissionContext.getString(R.string.charge_monthly_value_of_deals);
                                    break;
                                case 4:
                                    subtitle = commissionContext.getString(R.string.charge_monthly_profit);
                                    break;
                            }
                            break;
                        case 2:
                            switch (commission.getRangeMode().ordinal()) {
                                case 0:
                                    subtitle = commissionContext.getString(R.string.charge_instant_by_deal_volume);
                                    break;
                                case 3:
                                    subtitle = commissionContext.getString(R.string.charge_instant_by_deal_value);
                                    break;
                                case 4:
                                    subtitle = commissionContext.getString(R.string.charge_instant_by_deal_profit);
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    // Charge mode value
                    StringBuilder valueBuilder = new StringBuilder();
                    // A null subtitle adds nothing, so for an unmatched pair the value is either
                    // empty or starts with the comma below.
                    if (subtitle != null) {
                        valueBuilder.append(subtitle);
                    }
                    // Only instant commissions get an entry-mode suffix: ", " followed by the
                    // in-and-out, in-only or out-only label, chosen by ordinal.
                    if (commission.getChargeMode() == CommissionChargeMode.INSTANT) {
                        valueBuilder.append(", ");
                        switch (commission.getEntryMode().ordinal()) {
                            case 0:
                                valueBuilder.append(commissionContext.getString(R.string.entry_in_out_deals));
                                break;
                            case 1:
                                valueBuilder.append(commissionContext.getString(R.string.entry_in_deals));
                                break;
                            case 2:
                                valueBuilder.append(commissionContext.getString(R.string.entry_out_deals));
                                break;
                            default:
                                break;
                        }
                    }
                    String value = valueBuilder.toString();

                    // Each qualifying commission becomes one InfoSection holding its tier lines,
                    // even when it has no tiers.
                    InfoSection section = new InfoSection(chargeModeName, value, commissionLevels);
                    commissions.add(section);
                }
                String title = commissionContext.getString(R.string.section_commissions);
                // The commissions title is added to infoContainer only when the inflater is
                // present and at least one section was built, so a group with no matching
                // commissions shows nothing.
                if (inflater != null && !commissions.isEmpty()) {
                    ViewGroup commissionGroup = addTitle(infoContainer, inflater, title, R.id.section_commission);
                    for (InfoEntry entry : commissions) {
                        if (entry instanceof InfoSection) {
                            InfoSection section = (InfoSection) entry;
                            ViewGroup sectionGroup;
                            if (commissionGroup != null) {
                                // Each section gets a subtitle view inside the commissions title
                                // view. Its tier lines are then added into that subtitle view with
                                // view id 0.
                                View subtitleView = inflater.inflate(R.layout.record_symbol_info_subtitle, commissionGroup, false);
                                // The section id is applied only when positive, so 0 keeps the
                                // inflated view's own id.
                                if (section.id > 0) {
                                    subtitleView.setId(section.id);
                                }
                                ((TextView) subtitleView.findViewById(R.id.title)).setText(section.title);
                                commissionGroup.addView(subtitleView, new TableLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                sectionGroup = (ViewGroup) subtitleView;
                            } else {
                                // With no commissions title view there is nowhere to attach the
                                // subtitle, and addLine ignores the resulting null sectionGroup.
                                sectionGroup = null;
                            }
                            ArrayList lines = section.lines;
                            int size = lines.size();
                            for (int i = 0; i < size; i++) {
                                InfoLine line = (InfoLine) lines.get(i);
                                addLine(sectionGroup, inflater, line.title, line.value, 0);
                            }
                        } else if (entry instanceof InfoLine) {
                            InfoLine line = (InfoLine) entry;
                            addLine(commissionGroup, inflater, line.title, line.value, 0);
                        }
                    }
                }
            }
        }

        // Margin rates
        TerminalSymbols symbols = Terminal.getInstance();
        // Margin rates need a non-null info view, inflater, terminal instance and account group;
        // otherwise the whole block is skipped.
        if (info != null && inflater != null && symbols != null && group != null) {
            ConLeverage leverage = symbols.getLeverage();
            ArrayList<ConLeverageRule> rules = new ArrayList<>();
            if (leverage != null) {
                // Only the first matching rule is used
                for (Object item : leverage.rules) {
                    ConLeverageRule rule = (ConLeverageRule) item;
                    // Because the loop stops at the first match, rules holds zero or one rule, and
                    // the order of leverage.rules decides which rule wins.
                    if (CheckGroup.isMatch(rule.path, symbol.getPath())) {
                        rules.add(rule);
                        break;
                    }
                }
            }
            ViewGroup rate;
            // With no matching leverage rule, a single fixed block is built from
            // SymbolMarginInfoBuilder(symbol, group) and labelled as notional value per group.
            if (rules.isEmpty()) {
                SymbolMarginInfoBuilder calculator = new SymbolMarginInfoBuilder(symbol, group);
                Context rateContext = requireContext();
                rate = (ViewGroup) inflater.inflate(R.layout.margin_rate, info, false);
                TextView displayTitle = (TextView) rate.findViewById(R.id.display_title);
                String perLot = rateContext.getString(R.string.charge_per_lot);
                String showIn = rateContext.getString(R.string.show_values_in);
                displayTitle.setText(StringUtils.concat(showIn, " ", group.getCurrency(), " ", perLot));
                SwitchCompat lotsSwitch = (SwitchCompat) rate.findViewById(R.id.display_switch);
                // The switch starts from the stored Margin.Rate.Show.In.Lots setting, defaulting
                // to true, and the builders receive its negation, so with the default,
                // buildMarginRows gets false.
                lotsSwitch.setChecked(Settings.getBoolean("Margin.Rate.Show.In.Lots", true));
                View typeView = inflater.inflate(R.layout.margin_rate_type, rate, false);
                ((TextView) typeView.findViewById(R.id.type_value)).setText(R.string.range_mode_notional_value_per_group);
                rate.addView(typeView);
                View tierView = inflater.inflate(R.layout.margin_rate_tier, rate, false);
                tierView.setId(R.id.margin_rate_fixed);
                ((TextView) tierView.findViewById(R.id.title)).setVisibility(View.GONE);
                RecyclerView tierList = (RecyclerView) tierView.findViewById(R.id.list);
                RateTierAdapter adapter = new RateTierAdapter((byte) 0);
                tierList.setAdapter(adapter);
                // The adapter is filled even when no rows come back, and the ShowLotsListener
                // created below receives the same adapter and calculator.
                ArrayList rates = calculator.buildMarginRows(symbol, rateContext, !lotsSwitch.isChecked());
                adapter.setItems(rates);
                // The tier view is attached only when buildMarginRows returned at least one row.
                if (!rates.isEmpty()) {
                    rate.addView(tierView);
                }
                lotsSwitch.setOnCheckedChangeListener(new ShowLotsListener(adapter, calculator, rateContext));
            } else {
                SymbolMarginInfoBuilder calculator = new SymbolMarginInfoBuilder(symbol, group, rules);
                Context rateContext = requireContext();
                if (rules.isEmpty()) {
                    rate = null;
                } else {
                    // This list is handed to MarginSwitchListener while still empty, then filled
                    // with one TierCheckListener per rule and column further down; both hold the
                    // same list object.
                    ArrayList listeners = new ArrayList<>();
                    rate = (ViewGroup) inflater.inflate(R.layout.margin_rate, info, false);
                    TextView displayTitle = (TextView) rate.findViewById(R.id.display_title);
                    String perLot = rateContext.getString(R.string.charge_per_lot);
                    String showIn = rateContext.getString(R.string.show_values_in);
                    displayTitle.setText(StringUtils.concat(showIn, " ", group.getCurrency(), " ", perLot));
                    SwitchCompat lotsSwitch = (SwitchCompat) rate.findViewById(R.id.display_switch);
                    lotsSwitch.setChecked(Settings.getBoolean("Margin.Rate.Show.In.Lots", true));
                    lotsSwitch.setOnCheckedChangeListener(new MarginSwitchListener(listeners, (byte) 4));
                    // One tier table is built per entry of MarginTypes.all(). Each table has its
                    // own adapter and takes its view id and title from the MarginType.
                    List columns = MarginTypes.all();
                    for (int i = 0; i < rules.size(); i++) {
                        ConLeverageRule rule = rules.get(i);
                        String ruleCurrency = rule.rangeCurrency;
                        List tiers = rule.tiers;
                        // An empty rangeCurrency falls back to the group currency, and
                        // rangeCurrency must not be null because length() is called on it. Rules
                        // with no tiers are skipped before any view is made.
                        String currency = ruleCurrency.length() == 0 ? group.getCurrency() : rule.rangeCurrency;
                        if (tiers.isEmpty()) {
                            continue;
                        }
                        View typeView = inflater.inflate(R.layout.margin_rate_type, rate, false);
                        TextView typeValue = (TextView) typeView.findViewById(R.id.type_value);
                        StringBuilder typeBuilder = new StringBuilder();
                        // Range modes 2 and 3 append ", " and the currency; for mode 2 with an
                        // empty rangeCurrency, the text reads the notional value label, a comma
                        // and the group currency. Modes above 3 leave the type text empty.
                        switch (rule.rangeMode) {
                            case 0:
                                typeBuilder.append(rateContext.getString(R.string.range_mode_volume));
                                break;
                            case 1:
                                typeBuilder.append(rateContext.getString(R.string.range_mode_volume_per_symbol));
                                break;
                            case 2:
                                typeBuilder.append(rateContext.getString(R.string.range_mode_notional_value));
                                typeBuilder.append(", ".concat(currency));
                                break;
                            case 3:
                                typeBuilder.append(rateContext.getString(R.string.range_mode_notional_value_per_symbol));
                                typeBuilder.append(", ".concat(currency));
                                break;
                            default:
                                break;
                        }
                        typeValue.setText(typeBuilder.toString());
                        rate.addView(typeView);
                        int columnCount = columns.size();
                        for (int column = 0; column < columnCount; column++) {
                            MarginType tierColumn = (MarginType) columns.get(column);
                            View tierView = inflater.inflate(R.layout.margin_rate_tier, rate, false);
                            tierView.setId(tierColumn.id);
                            ((TextView) tierView.findViewById(R.id.title)).setText(tierColumn.name);
                            RecyclerView tierList = (RecyclerView) tierView.findViewById(R.id.list);
                            RateTierAdapter adapter = new RateTierAdapter((byte) 0);
                            tierList.setAdapter(adapter);
                            // Rows for this column are built from the rule's tiers and the
                            // column's type. The listener is registered even when the rows are
                            // empty and the tier view is left out.
                            List rates = calculator.buildLeverageTierRows(tiers, tierColumn.type, !lotsSwitch.isChecked());
                            adapter.setItems(rates);
                            listeners.add(new TierCheckListener(adapter, calculator, rule, columns, column));
                            if (!rates.isEmpty()) {
                                rate.addView(tierView);
                            }
                        }
                    }
                }
            }
            // The rate block is added to info only after all of its type and tier views are in
            // place.
            if (rate != null) {
                info.addView(rate);
            }
        }

        // Sessions
        int[] sessionDays = {
                R.string.sunday,
                R.string.monday,
                R.string.tuesday,
                R.string.wednesday,
                R.string.thursday,
                R.string.friday,
                R.string.saturday
        };
        // Session labels run from Sunday to Saturday, seven entries, so quotesSessions and
        // tradeSessions may hold at most seven values each.
        Context sessionContext = getActivity();
        if (sessionContext != null && inflater != null && info != null) {
            if (symbol.quotesSessions != null) {
                ViewGroup container = addTitle(info, inflater, sessionContext.getString(R.string.quotes_sessions),
                        R.id.symbol_info_quotes_sessions);
                for (int i = 0; i < symbol.quotesSessions.length; i++) {
                    String day = sessionContext.getString(sessionDays[i]);
                    String line = symbol.quotesSessions[i];
                    // A session string of exactly 00:00-00:00 is blanked, so addLine hides the
                    // value and shows only the day name. A null entry adds no row at all, since
                    // addLine skips null values.
                    if (!TextUtils.isEmpty(line) && "00:00-00:00".contentEquals(line)) {
                        line = "";
                    }
                    addLine(container, inflater, day, line, R.id.quotesSessions);
                }
            }
            // Trade sessions are left out for collateral symbols, matching the trade-only rows
            // skipped earlier.
            if (symbol.tradeSessions != null && !symbol.isCollateral()) {
                ViewGroup container = addTitle(info, inflater, sessionContext.getString(R.string.trades_sessions),
                        R.id.symbol_info_trades_sessions);
                for (int i = 0; i < symbol.tradeSessions.length; i++) {
                    String day = sessionContext.getString(sessionDays[i]);
                    String line = symbol.tradeSessions[i];
                    if (!TextUtils.isEmpty(line) && "00:00-00:00".contentEquals(line)) {
                        line = "";
                    }
                    addLine(container, inflater, day, line, R.id.tradeSessions);
                }
            }
        }
        // Spread legs come last and are looked up through the terminal by symbol id.
        addSpreadRows(info, inflater, symbol);
    }

    /**
     * Inflates a title row, gives it titleId, sets the title upper-cased in the default locale and
     * appends it to container at full width. The returned title view is the group that later rows
     * go into. When any argument is null it adds nothing and returns null, and addLine then
     * ignores rows aimed at that null group.
     */
    @Override
    public final ViewGroup addTitle(ViewGroup container, LayoutInflater inflater, String title, int titleId) {
        if (container == null || inflater == null || title == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.record_symbol_info_title, container, false);
        view.setId(titleId);
        ((TextView) view.findViewById(R.id.title)).setText(title.toUpperCase());
        container.addView(view, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return (ViewGroup) view;
    }

    /**
     * Appends one title/value row to container. A null container, inflater, title or value adds
     * nothing, which is how missing data and missing sections drop out.
     */
    @Override
    public final void addLine(ViewGroup container, LayoutInflater inflater, String title, CharSequence line, int lineId) {
        if (container == null || inflater == null || title == null || line == null) {
            return;
        }
        View infoView = inflater.inflate(R.layout.record_symbol_info_line, container, false);
        // The id is set even when lineId is 0, as the commission rows pass it.
        infoView.setId(lineId);

        TextView infoTitle = (TextView) infoView.findViewById(R.id.title);
        if (infoTitle != null) {
            infoTitle.setText(title);
        }

        TextView infoValue = (TextView) infoView.findViewById(R.id.value);
        // A layout without a value view is added with only its title.
        if (infoValue == null) {
            container.addView(infoView);
            return;
        }
        // An empty value hides the value view, so the row shows just its title; a non-empty one
        // makes it visible again.
        if (TextUtils.isEmpty(line)) {
            infoValue.setVisibility(View.GONE);
        } else {
            infoValue.setVisibility(View.VISIBLE);
            // The first character is upper-cased and the rest left as is; for example, a value of
            // floating becomes Floating.
            try {
                final
                String start = line.toString().substring(0, 1).toUpperCase();
                line = start + line.toString().substring(1);
            } catch (NullPointerException | StringIndexOutOfBoundsException ignored) {
            }
            infoValue.setText(line);
        }
        container.addView(infoView);
    }

    /**
     * Adds the spread-leg rows for the symbol under a Spreads title. It returns early with no
     * terminal, activity, inflater or container.
     */
    public final void addSpreadRows(ViewGroup container, LayoutInflater inflater, SymbolInfo symbol) {
        TerminalSpreads spreads = Terminal.getInstance();
        if (spreads == null) {
            return;
        }
        Context context = getActivity();

        if (context == null || inflater == null || container == null) {
            return;
        }

        final ArrayList<SpreadsInfo> list = new ArrayList<>();
        // spreadsFind fills list with the spreads for this symbol id, and a false result adds
        // nothing. The title is created only for a non-empty list, and its view then receives the
        // rows.
        if (spreads.spreadsFind(symbol.id, list)) {
            ViewGroup rows = container;
            if (list.size() > 0) {
                rows = addTitle(rows, inflater, context.getString(R.string.spreads), R.id.symbol_info_spreads);
            }
            for (SpreadsInfo spread : list) {
                if (spread != null) {
                    // Format spread margin
                    String margin;
                    // Margin types 0, 2 and 3 show the spread's own margin text and type 1 shows
                    // the maximal label. Any other type gives an empty string, which hides the
                    // value.
                    switch (spread.margin_type) {
                        case 0:
                        case 2:
                        case 3:
                            margin = spread.margin;
                            break;
                        case 1:
                            margin = context.getString(R.string.spreads_maximal);
                            break;
                        default:
                            margin = "";
                            break;
                    }
                    // Each spread adds three rows: side A legs, side B legs and margin. A null
                    // legs string skips that row, and null entries in the list are passed over.
                    addLine(rows, inflater, context.getString(R.string.spreads_side_a), spread.legs_a, R.id.spreads_side_a);
                    addLine(rows, inflater, context.getString(R.string.spreads_side_b), spread.legs_b, R.id.spreads_side_b);
                    addLine(rows, inflater, context.getString(R.string.margin), margin, R.id.margin);
                }
            }
        }
    }

    /**
     * Adds the more-info toolbar item only when pageUri has been set by showSymbolInfo and is not
     * Uri.EMPTY.
     */
    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        if (pageUri == null) {
            return;
        }
        if (!Uri.EMPTY.equals(pageUri)) {
            MenuItem item = menu.add(Menu.NONE, R.id.menu_symbol_page, 1, R.string.symbol_more_info);

            Context context = getContext();
            // The state list lets the same icon appear in an enabled tint and a disabled tint,
            // switched by the item's state.
            StateListDrawable iconList = new StateListDrawable();

            int iconColor = context.getColor(R.color.toolbar_icon_selector);
            final
            Drawable iconEnabled = context.getDrawable(R.drawable.ic_symbol_fullinfo);
            // mutate() gives this drawable its own state, so the color filter does not spread to
            // other drawables loaded from the same resource.
            iconEnabled.mutate();
            iconEnabled.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
            iconList.addState(TintedIconStateFactory.ENABLED_STATE_SET, iconEnabled);

            // The value resolved from the theme attribute is passed through ColorUtils.getColor
            // before being used as the disabled tint.
            int iconDisabledColor = AttrUtils.resolveAttribute(R.attr.mt5ColorIconDisabled, context, "Can't get disabled icon color attribute");
            iconDisabledColor = ColorUtils.getColor(context, iconDisabledColor);
            final
            Drawable iconDisabled = context.getDrawable(R.drawable.ic_symbol_fullinfo);
            StringFormatter.applyTint(iconDisabled, iconDisabledColor, PorterDuff.Mode.SRC_ATOP);
            iconList.addState(TintedIconStateFactory.DISABLED_STATE_SET, iconDisabled);

            item.setIcon(iconList);
            // The item is always shown in the toolbar rather than moved to the overflow menu.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final
        int id = item.getItemId();
        // Other items return false, leaving them to other handlers.
        if (id != R.id.menu_symbol_page) {
            return false;
        }

        final
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(pageUri);
        // A failure to start the activity, such as ActivityNotFoundException when nothing can open
        // the address, is swallowed, and the item still counts as handled.
        try {
            startActivity(intent);
        } catch (RuntimeException ignore) {
        }
        return true;
    }
}
