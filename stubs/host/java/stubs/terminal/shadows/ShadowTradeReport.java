/*
 * Stand-in for the native methods of net.syronix.metatrader5.types.TradeReport.Companion (the
 * terminal core's trading report generator), for the Robolectric host: the report of the current
 * account over a period, computed from the trade server's deals and closed positions. Charts have one
 * point a day (period 86400 s); tables hold one row a month.
 */
package stubs.terminal.shadows;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.function.ToDoubleFunction;

import net.syronix.metatrader5.types.TradeReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Account;
import stubs.terminal.Deal;
import stubs.terminal.SymbolSpec;
import stubs.terminal.TradeServer;

@Implements(TradeReport.Companion.class)
public class ShadowTradeReport {
    private static final long DAY = 86400000L;
    private static final long PERIOD = DAY / 1000L;

    private static volatile boolean enabled;
    private static volatile int progress;

    @Implementation
    protected static void setGenerationEnabled(boolean value) {
        enabled = value;
    }

    /** percent of the last generation done */
    @Implementation
    protected static int generationProgress() {
        return progress;
    }

    /** the report of the current account from 'from' to 'to' (seconds, as the app's loader sends them); null without an account or when generation was stopped */
    @Implementation
    protected static TradeReport generateNative(long from, long to) {
        TradeServer server = Core.server();
        Account a = server.current();
        progress = 0;
        if (a == null || !enabled || from > to)
            return null;
        TradeReport report;
        synchronized (server) {
            report = new Builder(server, a, from * 1000, Math.min(to * 1000, server.now())).build();
        }
        progress = 100;
        return enabled ? report : null;
    }

    private static final class Builder {
        final TradeServer server;
        final Account account;
        final long from, to;
        final List<Deal> allDeals;
        final List<Deal> balanceOps = new ArrayList<>();
        final List<TradeServer.ClosedPosition> trades;
        final List<Long> days = new ArrayList<>();
        double startBalance;

        Builder(TradeServer server, Account account, long from, long to) {
            this.server = server;
            this.account = account;
            this.allDeals = new ArrayList<>(account.deals);
            long first = to;
            for (Deal d : allDeals)
                first = Math.min(first, d.time);
            this.from = Math.max(from, first - first % DAY);
            this.to = to;
            for (Deal d : server.deals(this.from, to))
                if (!d.isTrade())
                    balanceOps.add(d);
            this.trades = server.historyPositions(this.from, to);
            for (long day = this.from - this.from % DAY; day <= to; day += DAY)
                days.add(day);
            startBalance = balanceAt(this.from - 1);
        }

        double balanceAt(long time) {
            double b = 0;
            for (Deal d : allDeals)
                if (d.time <= time)
                    b += d.profit + d.swap + d.commission;
            return round(b);
        }

        static double round(double v) {
            return Math.round(v * 100.0) / 100.0;
        }

        static int weekday(long time) {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTimeInMillis(time);
            return c.get(Calendar.DAY_OF_WEEK) - 1;
        }

        /** a value per day: f applied to the trades closed that day, cumulative when asked */
        List<TradeReport.ChartPoint> daily(ToDoubleFunction<TradeServer.ClosedPosition> f, List<TradeServer.ClosedPosition> list,
                                           boolean cumulative) {
            List<TradeReport.ChartPoint> points = new ArrayList<>();
            double sum = 0;
            for (long day : days) {
                double v = 0;
                for (TradeServer.ClosedPosition c : list)
                    if (c.closeTime >= day && c.closeTime < day + DAY)
                        v += f.applyAsDouble(c);
                sum += v;
                points.add(new TradeReport.ChartPoint(day, round(cumulative ? sum : v)));
            }
            return points;
        }

        /** one row a month: value(month start, month end) per month, year and total */
        TradeReport.Table table(MonthValue value, boolean sumYears, double total) {
            Map<Integer, Map<Integer, Double>> years = new TreeMap<>();
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            for (long day : days) {
                c.setTimeInMillis(day);
                int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH) + 1;
                Map<Integer, Double> months = years.computeIfAbsent(year, k -> new TreeMap<>());
                if (months.containsKey(month))
                    continue;
                Calendar end = (Calendar) c.clone();
                end.set(Calendar.DAY_OF_MONTH, 1);
                end.add(Calendar.MONTH, 1);
                Calendar start = (Calendar) c.clone();
                start.set(Calendar.DAY_OF_MONTH, 1);
                months.put(month, round(value.of(start.getTimeInMillis(), Math.min(end.getTimeInMillis() - 1, to))));
            }
            List<TradeReport.Table.YearRow> rows = new ArrayList<>();
            for (Map.Entry<Integer, Map<Integer, Double>> y : years.entrySet()) {
                List<TradeReport.Table.MonthRow> months = new ArrayList<>();
                double yearValue = 0;
                for (Map.Entry<Integer, Double> m : y.getValue().entrySet()) {
                    months.add(new TradeReport.Table.MonthRow(m.getKey(), m.getValue()));
                    yearValue = sumYears ? yearValue + m.getValue() : m.getValue();
                }
                rows.add(new TradeReport.Table.YearRow(y.getKey(), round(yearValue), months));
            }
            return new TradeReport.Table(rows, round(total));
        }

        interface MonthValue {
            double of(long start, long end);
        }

        double tradeProfit(long start, long end) {
            double p = 0;
            for (TradeServer.ClosedPosition c : trades)
                if (c.closeTime >= start && c.closeTime <= end)
                    p += c.profit + c.swap + c.commission;
            return p;
        }

        double net(TradeServer.ClosedPosition c) {
            return c.profit + c.swap + c.commission;
        }

        TradeReport build() {
            TradeServer.Summary now = server.summary(account);
            double deposits = 0, withdrawals = 0, credit = 0;
            int depositCount = 0, withdrawalCount = 0;
            for (Deal d : balanceOps) {
                if (d.action == Deal.BALANCE && d.profit >= 0) {
                    deposits += d.profit;
                    depositCount++;
                } else if (d.action == Deal.BALANCE) {
                    withdrawals -= d.profit;
                    withdrawalCount++;
                } else if (d.action == Deal.CREDIT)
                    credit += d.profit;
            }
            double invested = startBalance + deposits;
            double tradeNet = tradeProfit(from, to);
            double growth = invested > 0 ? round(tradeNet / invested * 100) : 0;

            // balance and drawdown by day
            List<TradeReport.Balance.ChartRow> balanceRows = new ArrayList<>();
            List<TradeReport.ChartPoint> growthChart = new ArrayList<>(), ddChart = new ArrayList<>(),
                    ddMoneyChart = new ArrayList<>(), loadChart = new ArrayList<>(), marginChart = new ArrayList<>();
            double peak = 0, maxDd = 0, maxDdMoney = 0, maxLoad = 0, cumulative = 0;
            for (int i = 0; i < days.size(); i++) {
                long day = days.get(i), end = Math.min(day + DAY - 1, to);
                double balance = balanceAt(end);
                boolean last = i == days.size() - 1;
                balanceRows.add(new TradeReport.Balance.ChartRow(day, balance, last ? now.equity : balance));
                cumulative += tradeProfit(day, end);
                growthChart.add(new TradeReport.ChartPoint(day, invested > 0 ? round(cumulative / invested * 100) : 0));
                peak = Math.max(peak, balance);
                double ddMoney = peak - balance, dd = peak > 0 ? ddMoney / peak * 100 : 0;
                maxDd = Math.max(maxDd, dd);
                maxDdMoney = Math.max(maxDdMoney, ddMoney);
                ddChart.add(new TradeReport.ChartPoint(day, round(dd)));
                ddMoneyChart.add(new TradeReport.ChartPoint(day, round(ddMoney)));
                double margin = marginOpenAt(end), load = balance > 0 ? margin / balance * 100 : 0;
                maxLoad = Math.max(maxLoad, load);
                marginChart.add(new TradeReport.ChartPoint(day, round(margin)));
                loadChart.add(new TradeReport.ChartPoint(day, round(load)));
            }

            TradeReport.Account acc = new TradeReport.Account(account.name, account.currency, account.demo ? "Demo" : "Real",
                    account.server.company, account.login, account.currencyDigits());
            TradeReport.Balance balance = new TradeReport.Balance(now.balance, now.equity, PERIOD, balanceRows,
                    table((s, e) -> balanceAt(e), false, now.balance));
            TradeReport.Growth growthReport = new TradeReport.Growth(growth, round(maxDd), PERIOD, growthChart, ddChart,
                    table((s, e) -> {
                        double base = balanceAt(s - 1);
                        return base > 0 ? tradeProfit(s, e) / base * 100 : 0;
                    }, true, growth));
            TradeReport.Dividend dividend = new TradeReport.Dividend(0, 0, round(credit), PERIOD, new ArrayList<>(),
                    table((s, e) -> 0, true, 0));

            // trade statistics
            double grossProfit = 0, grossLoss = 0, swaps = 0, commissions = 0, holdTime = 0;
            int wins = 0;
            for (TradeServer.ClosedPosition c : trades) {
                if (c.profit >= 0) {
                    grossProfit += c.profit;
                    wins++;
                } else
                    grossLoss += c.profit;
                swaps += c.swap;
                commissions += c.commission;
                holdTime += c.closeTime - c.openTime;
            }
            int n = trades.size();
            int activeDays = 0;
            for (long day : days)
                if (marginOpenAt(Math.min(day + DAY - 1, to)) > 0 || tradeProfit(day, day + DAY - 1) != 0)
                    activeDays++;
            TradeReport.Summary summary = new TradeReport.Summary(growth,
                    days.isEmpty() ? 0 : round(activeDays * 100.0 / days.size()), round(deposits), depositCount,
                    round(withdrawals), withdrawalCount, 0, 0, round(credit));
            double profitFactor = grossLoss < 0 ? round(grossProfit / -grossLoss) : 0;
            double recovery = maxDdMoney > 0 ? round(tradeNet / maxDdMoney) : 0;
            double weeks = Math.max(1, days.size() / 7.0);
            TradeReport.SummaryIndicators indicators = new TradeReport.SummaryIndicators(sharpe(), profitFactor, recovery,
                    round(maxDd), round(maxLoad), (int) Math.round(n / weeks), n == 0 ? 0 : (long) (holdTime / n));
            TradeReport.ProfitTotal profitTotal = new TradeReport.ProfitTotal(round(grossProfit + Math.max(swaps, 0)),
                    round(grossProfit), 0, round(swaps), round(grossLoss + Math.min(swaps, 0) + commissions),
                    round(grossLoss), round(commissions));

            List<TradeReport.ProfitDaily> profitDaily = new ArrayList<>();
            List<TradeReport.LongShortDaily> longShortDaily = new ArrayList<>();
            for (int wd = 0; wd < 7; wd++) {
                double p = 0, l = 0;
                int longs = 0, shorts = 0;
                for (TradeServer.ClosedPosition c : trades)
                    if (weekday(c.closeTime) == wd) {
                        if (net(c) >= 0)
                            p += net(c);
                        else
                            l += net(c);
                        if (c.type == 0)
                            longs++;
                        else
                            shorts++;
                    }
                profitDaily.add(new TradeReport.ProfitDaily(wd, round(p), round(l)));
                longShortDaily.add(new TradeReport.LongShortDaily(wd, longs, shorts));
            }
            List<TradeServer.ClosedPosition> winners = new ArrayList<>(), losers = new ArrayList<>(),
                    longs = new ArrayList<>(), shorts = new ArrayList<>();
            for (TradeServer.ClosedPosition c : trades) {
                (net(c) >= 0 ? winners : losers).add(c);
                (c.type == 0 ? longs : shorts).add(c);
            }
            TradeReport.ProfitMoney profitMoney = new TradeReport.ProfitMoney(PERIOD, daily(this::net, winners, false),
                    daily(this::net, losers, false), table(this::tradeProfit, true, tradeNet));
            TradeReport.ProfitDeals profitDeals = new TradeReport.ProfitDeals(PERIOD, daily(c -> 1, winners, false),
                    daily(c -> 1, losers, false), table((s, e) -> {
                        int count = 0;
                        for (TradeServer.ClosedPosition c : trades)
                            if (c.closeTime >= s && c.closeTime <= e)
                                count++;
                        return count;
                    }, true, n));
            TradeReport.ProfitType profitType = new TradeReport.ProfitType(0, 0, round(grossProfit), round(grossLoss), 0, 0);
            TradeReport.LongShort longShort = new TradeReport.LongShort(PERIOD, daily(this::net, longs, true),
                    daily(this::net, shorts, true), daily(this::net, trades, true));
            TradeReport.LongShortTotal longShortTotal = new TradeReport.LongShortTotal(longs.size(), shorts.size());
            TradeReport.LongShortIndicators lsIndicators = longShortIndicators(longs, shorts);
            TradeReport.TradeTypeTotal tradeTypeTotal = new TradeReport.TradeTypeTotal(0, n, 0);
            return new TradeReport(acc, balance, growthReport, dividend, summary, indicators, profitTotal, profitDaily,
                    profitMoney, profitDeals, profitType, longShort, longShortTotal, longShortDaily, lsIndicators,
                    tradeTypeTotal, symbolReport(), risks(round(maxDd), round(maxLoad), ddChart, ddMoneyChart, loadChart,
                    marginChart));
        }

        /** margin of the positions open at a time, at their open prices */
        double marginOpenAt(long time) {
            double m = 0;
            Map<Long, Deal> open = new LinkedHashMap<>();
            for (Deal d : allDeals) {
                if (!d.isTrade() || d.time > time)
                    continue;
                if (d.entry == Deal.ENTRY_IN)
                    open.put(d.positionId, d);
                else
                    open.remove(d.positionId);
            }
            for (Deal d : open.values()) {
                SymbolSpec s = server.symbol(d.symbol);
                if (s != null)
                    m += server.margin(s, d.action, d.volume, d.price, account.leverage, account.currency);
            }
            return m;
        }

        /** mean over standard deviation of the trades' returns on the balance before each */
        double sharpe() {
            if (trades.size() < 2)
                return 0;
            double[] r = new double[trades.size()];
            double mean = 0;
            for (int i = 0; i < r.length; i++) {
                TradeServer.ClosedPosition c = trades.get(i);
                double base = balanceAt(c.closeTime - 1);
                r[i] = base > 0 ? net(c) / base : 0;
                mean += r[i];
            }
            mean /= r.length;
            double var = 0;
            for (double x : r)
                var += (x - mean) * (x - mean);
            double sd = Math.sqrt(var / (r.length - 1));
            return sd > 0 ? round(mean / sd) : 0;
        }

        /** profit relative to the traded value (volume x contract size x open price), in percent */
        double ratio(TradeServer.ClosedPosition c, double profit) {
            SymbolSpec s = server.symbol(c.symbol);
            double value = s == null ? 0 : c.openVolume * s.contractSize * c.openPrice * server.rate(s.currencyProfit, account.currency);
            return value > 0 ? profit / value * 100 : 0;
        }

        TradeReport.LongShortIndicators longShortIndicators(List<TradeServer.ClosedPosition> longs,
                                                            List<TradeServer.ClosedPosition> shorts) {
            double[][] v = new double[2][6];
            int[] wins = new int[2];
            List<List<TradeServer.ClosedPosition>> sides = java.util.Arrays.asList(longs, shorts);
            for (int side = 0; side < 2; side++) {
                for (TradeServer.ClosedPosition c : sides.get(side)) {
                    v[side][0] += c.profit;
                    v[side][1] += ratio(c, c.profit);
                    v[side][2] += c.commission;
                    v[side][3] += net(c);
                    v[side][4] += ratio(c, net(c));
                    if (net(c) >= 0)
                        wins[side]++;
                }
            }
            int nl = Math.max(1, longs.size()), ns = Math.max(1, shorts.size());
            return new TradeReport.LongShortIndicators(round(v[0][0]), round(v[1][0]), round(v[0][0] / nl),
                    round(v[1][0] / ns), round(v[0][1] / nl), round(v[1][1] / ns), round(v[0][2]), round(v[1][2]),
                    round(v[0][3] / nl), round(v[1][3] / ns), round(v[0][4] / nl), round(v[1][4] / ns), longs.size(),
                    shorts.size(), wins[0], wins[1]);
        }

        TradeReport.SymbolReport symbolReport() {
            Map<String, List<TradeServer.ClosedPosition>> bySymbol = new TreeMap<>();
            for (TradeServer.ClosedPosition c : trades)
                bySymbol.computeIfAbsent(c.symbol, k -> new ArrayList<>()).add(c);
            List<TradeReport.SymbolReport.SymbolChart> money = new ArrayList<>(), deals = new ArrayList<>();
            List<TradeReport.SymbolReport.SymbolPoint> factor = new ArrayList<>(), netto = new ArrayList<>(), fees = new ArrayList<>();
            List<TradeReport.SymbolReport.SymbolTotal> total = new ArrayList<>();
            Map<Integer, Integer> sectors = new TreeMap<>();
            for (Map.Entry<String, List<TradeServer.ClosedPosition>> e : bySymbol.entrySet()) {
                String symbol = e.getKey();
                List<TradeServer.ClosedPosition> list = e.getValue();
                money.add(new TradeReport.SymbolReport.SymbolChart(symbol, daily(this::net, list, true)));
                deals.add(new TradeReport.SymbolReport.SymbolChart(symbol, daily(c -> 1, list, true)));
                double gp = 0, gl = 0, fee = 0, sum = 0;
                for (TradeServer.ClosedPosition c : list) {
                    if (c.profit >= 0)
                        gp += c.profit;
                    else
                        gl += c.profit;
                    fee += c.commission + c.swap;
                    sum += net(c);
                }
                factor.add(new TradeReport.SymbolReport.SymbolPoint(symbol, gl < 0 ? round(gp / -gl) : 0));
                netto.add(new TradeReport.SymbolReport.SymbolPoint(symbol, round(sum)));
                fees.add(new TradeReport.SymbolReport.SymbolPoint(symbol, round(fee)));
                total.add(new TradeReport.SymbolReport.SymbolTotal(symbol, round(sum), list.size()));
                SymbolSpec s = server.symbol(symbol);
                sectors.merge(s == null ? 0 : s.calcMode, list.size(), Integer::sum);
            }
            List<TradeReport.SymbolReport.TradeSectorType> types = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : sectors.entrySet())
                types.add(new TradeReport.SymbolReport.TradeSectorType(e.getKey(), e.getValue()));
            return new TradeReport.SymbolReport(PERIOD, money, deals, factor, netto, fees, types, total);
        }

        TradeReport.RisksReport risks(double maxDd, double maxLoad, List<TradeReport.ChartPoint> ddChart,
                                      List<TradeReport.ChartPoint> ddMoney, List<TradeReport.ChartPoint> load,
                                      List<TradeReport.ChartPoint> margin) {
            double best = 0, worst = 0, runSum = 0, conProfitMax = 0, conLossMax = 0;
            int run = 0, conWins = 0, conLosses = 0;
            List<TradeServer.ClosedPosition> ordered = new ArrayList<>(trades);
            ordered.sort((x, y) -> Long.compare(x.closeTime, y.closeTime));
            for (TradeServer.ClosedPosition c : ordered) {
                double p = net(c);
                best = Math.max(best, p);
                worst = Math.min(worst, p);
                if (p >= 0) {
                    run = run > 0 ? run + 1 : 1;
                    runSum = run == 1 ? p : runSum + p;
                    conWins = Math.max(conWins, run);
                    conProfitMax = Math.max(conProfitMax, runSum);
                } else {
                    run = run < 0 ? run - 1 : -1;
                    runSum = run == -1 ? p : runSum + p;
                    conLosses = Math.max(conLosses, -run);
                    conLossMax = Math.min(conLossMax, runSum);
                }
            }
            TradeReport.RisksReport.DrawDown drawDown = new TradeReport.RisksReport.DrawDown(PERIOD, maxDd, maxLoad,
                    ddChart, ddMoney, load, margin);
            return new TradeReport.RisksReport(round(best), round(worst), conWins, conLosses, round(conProfitMax),
                    round(conLossMax), mfeMae(true), mfeMae(false), drawDown);
        }

        /** by day: average profit and MFE of winning trades, average loss and MAE of losing ones (money or % of balance) */
        TradeReport.RisksReport.MfeMaeChart mfeMae(boolean percent) {
            List<TradeReport.RisksReport.MfeMaePoint> points = new ArrayList<>();
            double maxAvgProfit = 0, maxAvgMfe = 0, minAvgLoss = 0, minAvgMae = 0;
            for (long day : days) {
                double p = 0, mfe = 0, l = 0, mae = 0;
                int w = 0, k = 0;
                for (TradeServer.ClosedPosition c : trades) {
                    if (c.closeTime < day || c.closeTime >= day + DAY)
                        continue;
                    double base = percent ? balanceAt(c.closeTime - 1) / 100 : 1;
                    if (base <= 0)
                        continue;
                    if (net(c) >= 0) {
                        p += net(c) / base;
                        mfe += c.mfe / base;
                        w++;
                    } else {
                        l += net(c) / base;
                        mae += c.mae / base;
                        k++;
                    }
                }
                if (w == 0 && k == 0)
                    continue;
                double ap = w > 0 ? p / w : 0, am = w > 0 ? mfe / w : 0, al = k > 0 ? l / k : 0, ae = k > 0 ? mae / k : 0;
                maxAvgProfit = Math.max(maxAvgProfit, ap);
                maxAvgMfe = Math.max(maxAvgMfe, am);
                minAvgLoss = Math.min(minAvgLoss, al);
                minAvgMae = Math.min(minAvgMae, ae);
                points.add(new TradeReport.RisksReport.MfeMaePoint(day, round(ap), round(am), round(al), round(ae)));
            }
            return new TradeReport.RisksReport.MfeMaeChart(PERIOD, round(maxAvgProfit), round(maxAvgMfe),
                    round(minAvgLoss), round(minAvgMae), points);
        }
    }
}
