/*
 * Stand-in for the terminal core's technical indicators (part of the in-memory trade server behind
 * the terminal core's stand-in): the indicators the app's indicator list names, with their group,
 * default periods and levels, computed on BarHistory bars with the parameters sent.
 */
package stubs.terminal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Indicators {
    public static final int TREND = 0, OSCILLATORS = 1, VOLUMES = 2, WILLIAMS = 3;

    /** what an indicator is: its group, whether it draws over the prices, its inputs and levels */
    public static final class Kind {
        public final String name;
        public final int group;
        public final boolean mainWindow;
        public final int[] periods;
        public final String[] lines;
        public final double[] levels;

        Kind(String name, int group, boolean mainWindow, int[] periods, String[] lines, double... levels) {
            this.name = name;
            this.group = group;
            this.mainWindow = mainWindow;
            this.periods = periods;
            this.lines = lines;
            this.levels = levels;
        }
    }

    /** price sources (the app's apply codes) */
    public static final int CLOSE = 1, OPEN = 2, HIGH = 3, LOW = 4, MEDIAN = 5, TYPICAL = 6, WEIGHTED = 7;
    /** moving average methods */
    public static final int SMA = 0, EMA = 1, SMMA = 2, LWMA = 3;

    public static final Map<String, Kind> KINDS = new LinkedHashMap<>();

    private static void kind(String name, int group, boolean main, int[] periods, String[] lines, double... levels) {
        KINDS.put(name, new Kind(name, group, main, periods, lines, levels));
    }

    static {
        kind("Moving Average", TREND, true, new int[]{14}, new String[]{"MA"});
        kind("Bollinger Bands", TREND, true, new int[]{20}, new String[]{"Middle", "Upper", "Lower"});
        kind("Envelopes", TREND, true, new int[]{14}, new String[]{"Upper", "Lower"});
        kind("Standard Deviation", TREND, false, new int[]{20}, new String[]{"StdDev"});
        kind("Average Directional Movement Index", TREND, false, new int[]{14}, new String[]{"ADX", "+DI", "-DI"});
        kind("Parabolic SAR", TREND, true, new int[0], new String[]{"SAR"});
        kind("Average True Range", OSCILLATORS, false, new int[]{14}, new String[]{"ATR"});
        kind("Bears Power", OSCILLATORS, false, new int[]{13}, new String[]{"Bears"});
        kind("Bulls Power", OSCILLATORS, false, new int[]{13}, new String[]{"Bulls"});
        kind("Commodity Channel Index", OSCILLATORS, false, new int[]{14}, new String[]{"CCI"}, 100, -100);
        kind("DeMarker", OSCILLATORS, false, new int[]{14}, new String[]{"DeMarker"}, 0.3, 0.7);
        kind("Force Index", OSCILLATORS, false, new int[]{13}, new String[]{"Force"});
        kind("MACD", OSCILLATORS, false, new int[]{12, 26, 9}, new String[]{"MACD", "Signal"});
        kind("Momentum", OSCILLATORS, false, new int[]{14}, new String[]{"Momentum"}, 100);
        kind("Moving Average of Oscillator", OSCILLATORS, false, new int[]{12, 26, 9}, new String[]{"OsMA"});
        kind("Relative Strength Index", OSCILLATORS, false, new int[]{14}, new String[]{"RSI"}, 30, 70);
        kind("Relative Vigor Index", OSCILLATORS, false, new int[]{10}, new String[]{"RVI", "Signal"});
        kind("Stochastic Oscillator", OSCILLATORS, false, new int[]{5, 3, 3}, new String[]{"Main", "Signal"}, 20, 80);
        kind("Williams' Percent Range", OSCILLATORS, false, new int[]{14}, new String[]{"%R"}, -20, -80);
        kind("Accumulation/Distribution", VOLUMES, false, new int[0], new String[]{"A/D"});
        kind("Money Flow Index", VOLUMES, false, new int[]{14}, new String[]{"MFI"}, 20, 80);
        kind("On Balance Volume", VOLUMES, false, new int[0], new String[]{"OBV"});
        kind("Volumes", VOLUMES, false, new int[0], new String[]{"Volumes"});
        kind("Accelerator Oscillator", WILLIAMS, false, new int[0], new String[]{"AC"});
        kind("Alligator", WILLIAMS, true, new int[]{13, 8, 5}, new String[]{"Jaws", "Teeth", "Lips"});
        kind("Awesome Oscillator", WILLIAMS, false, new int[0], new String[]{"AO"});
        kind("Fractals", WILLIAMS, true, new int[0], new String[]{"Up", "Down"});
        kind("Gator Oscillator", WILLIAMS, false, new int[]{13, 8, 5}, new String[]{"Upper", "Lower"});
        kind("Market Facilitation Index", WILLIAMS, false, new int[0], new String[]{"BW MFI"});
    }

    /** the inputs sent: periods, price source, MA method, a deviation (bands, envelopes, SAR step) */
    public static final class Params {
        public int[] periods = new int[0];
        public int apply = CLOSE;
        public int method = SMA;
        public double deviation;

        int period(int i, Kind k) {
            if (i < periods.length && periods[i] > 0)
                return periods[i];
            return i < k.periods.length ? k.periods[i] : 14;
        }
    }

    private Indicators() {
    }

    /** each line of the indicator, one value a bar (NaN where it is not defined yet) */
    public static List<double[]> compute(String name, Params p, List<BarHistory.Bar> bars) {
        Kind k = KINDS.get(name);
        if (k == null)
            throw new IllegalArgumentException("unknown indicator " + name);
        int n = bars.size();
        double[] o = new double[n], h = new double[n], l = new double[n], c = new double[n], v = new double[n];
        for (int i = 0; i < n; i++) {
            BarHistory.Bar b = bars.get(i);
            o[i] = b.open;
            h[i] = b.high;
            l[i] = b.low;
            c[i] = b.close;
            v[i] = b.volume;
        }
        double[] src = applied(p.apply, o, h, l, c);
        double[] median = applied(MEDIAN, o, h, l, c);
        List<double[]> out = new ArrayList<>();
        int p0 = p.period(0, k);
        switch (name) {
            case "Moving Average":
                out.add(ma(src, p0, p.method));
                break;
            case "Bollinger Bands": {
                double dev = p.deviation > 0 ? p.deviation : 2.0;
                double[] mid = ma(src, p0, SMA), sd = stddev(src, mid, p0);
                out.add(mid);
                out.add(combine(mid, sd, dev));
                out.add(combine(mid, sd, -dev));
                break;
            }
            case "Envelopes": {
                double dev = p.deviation > 0 ? p.deviation : 0.1;
                double[] mid = ma(src, p0, p.method);
                out.add(scale(mid, 1 + dev / 100));
                out.add(scale(mid, 1 - dev / 100));
                break;
            }
            case "Standard Deviation":
                out.add(stddev(src, ma(src, p0, p.method), p0));
                break;
            case "Average Directional Movement Index":
                out.addAll(adx(h, l, c, p0));
                break;
            case "Parabolic SAR":
                out.add(sar(h, l, p.deviation > 0 ? p.deviation : 0.02, 0.2));
                break;
            case "Average True Range":
                out.add(ma(trueRange(h, l, c), p0, SMA));
                break;
            case "Bears Power":
                out.add(diff(l, ma(c, p0, EMA)));
                break;
            case "Bulls Power":
                out.add(diff(h, ma(c, p0, EMA)));
                break;
            case "Commodity Channel Index":
                out.add(cci(applied(p.apply == CLOSE ? TYPICAL : p.apply, o, h, l, c), p0));
                break;
            case "DeMarker":
                out.add(demarker(h, l, p0));
                break;
            case "Force Index": {
                double[] f = new double[n];
                for (int i = 1; i < n; i++)
                    f[i] = (src[i] - src[i - 1]) * v[i];
                f[0] = Double.NaN;
                out.add(ma(f, p0, p.method));
                break;
            }
            case "MACD":
            case "Moving Average of Oscillator": {
                double[] macd = diff(ma(src, p.period(0, k), EMA), ma(src, p.period(1, k), EMA));
                double[] signal = ma(macd, p.period(2, k), SMA);
                if (name.equals("MACD")) {
                    out.add(macd);
                    out.add(signal);
                } else {
                    out.add(diff(macd, signal));
                }
                break;
            }
            case "Momentum": {
                double[] m = nan(n);
                for (int i = p0; i < n; i++)
                    m[i] = src[i] * 100 / src[i - p0];
                out.add(m);
                break;
            }
            case "Relative Strength Index":
                out.add(rsi(src, p0));
                break;
            case "Relative Vigor Index": {
                double[] num = new double[n], den = new double[n];
                for (int i = 0; i < n; i++) {
                    num[i] = c[i] - o[i];
                    den[i] = h[i] - l[i];
                }
                // In this stub the vigor and range are simple moving averages of close minus open
                // and of high minus low. The standard Relative Vigor Index first weights each over
                // four bars as 1, 2, 2, 1 and only then averages them over the period.
                double[] sn = ma(num, p0, SMA), sd = ma(den, p0, SMA), rvi = nan(n);
                for (int i = 0; i < n; i++)
                    if (!Double.isNaN(sn[i]) && sd[i] != 0)
                        rvi[i] = sn[i] / sd[i];
                out.add(rvi);
                // In this stub the signal line is a 4-bar linearly weighted average with weights
                // 4, 3, 2, 1. The standard Relative Vigor Index signal uses the symmetric 1, 2, 2,
                // 1 weighting divided by 6.
                out.add(ma(rvi, 4, LWMA));
                break;
            }
            case "Stochastic Oscillator": {
                int kp = p.period(0, k), dp = p.period(1, k), slow = p.period(2, k);
                double[] num = new double[n], den = new double[n];
                for (int i = 0; i < n; i++) {
                    double hh = max(h, i, kp), ll = min(l, i, kp);
                    num[i] = c[i] - ll;
                    den[i] = hh - ll;
                }
                double[] sn = sum(num, slow), sd = sum(den, slow), main = nan(n);
                for (int i = 0; i < n; i++)
                    if (!Double.isNaN(sn[i]) && i >= kp - 1)
                        main[i] = sd[i] == 0 ? 100 : sn[i] / sd[i] * 100;
                out.add(main);
                out.add(ma(main, dp, p.method));
                break;
            }
            case "Williams' Percent Range": {
                double[] r = nan(n);
                for (int i = p0 - 1; i < n; i++) {
                    double hh = max(h, i, p0), ll = min(l, i, p0);
                    r[i] = hh == ll ? 0 : (hh - c[i]) / (hh - ll) * -100;
                }
                out.add(r);
                break;
            }
            case "Accumulation/Distribution": {
                double[] ad = new double[n];
                for (int i = 0; i < n; i++) {
                    double range = h[i] - l[i];
                    double clv = range == 0 ? 0 : ((c[i] - l[i]) - (h[i] - c[i])) / range;
                    ad[i] = (i > 0 ? ad[i - 1] : 0) + clv * v[i];
                }
                out.add(ad);
                break;
            }
            case "Money Flow Index":
                out.add(mfi(applied(TYPICAL, o, h, l, c), v, p0));
                break;
            case "On Balance Volume": {
                double[] obv = new double[n];
                for (int i = 1; i < n; i++)
                    obv[i] = obv[i - 1] + (src[i] > src[i - 1] ? v[i] : src[i] < src[i - 1] ? -v[i] : 0);
                out.add(obv);
                break;
            }
            case "Volumes":
                out.add(v.clone());
                break;
            case "Awesome Oscillator":
                out.add(diff(ma(median, 5, SMA), ma(median, 34, SMA)));
                break;
            case "Accelerator Oscillator": {
                double[] ao = diff(ma(median, 5, SMA), ma(median, 34, SMA));
                out.add(diff(ao, ma(ao, 5, SMA)));
                break;
            }
            // In this stub the Alligator's jaws, teeth and lips are plain smoothed averages of the
            // median price at each bar, with no shift input. The standard Alligator shifts those
            // lines forward by 8, 5 and 3 bars.
            case "Alligator":
                out.add(ma(median, p.period(0, k), SMMA));
                out.add(ma(median, p.period(1, k), SMMA));
                out.add(ma(median, p.period(2, k), SMMA));
                break;
            // In this stub the Gator's bars come from the same unshifted smoothed averages. The
            // standard Gator Oscillator measures the gaps between the Alligator lines after they
            // are shifted forward by 8, 5 and 3 bars.
            case "Gator Oscillator": {
                double[] jaws = ma(median, p.period(0, k), SMMA), teeth = ma(median, p.period(1, k), SMMA),
                        lips = ma(median, p.period(2, k), SMMA);
                double[] up = nan(n), down = nan(n);
                for (int i = 0; i < n; i++) {
                    up[i] = Math.abs(jaws[i] - teeth[i]);
                    down[i] = -Math.abs(teeth[i] - lips[i]);
                }
                out.add(up);
                out.add(down);
                break;
            }
            case "Fractals": {
                double[] up = nan(n), down = nan(n);
                for (int i = 2; i < n - 2; i++) {
                    if (h[i] > h[i - 1] && h[i] > h[i - 2] && h[i] > h[i + 1] && h[i] > h[i + 2])
                        up[i] = h[i];
                    if (l[i] < l[i - 1] && l[i] < l[i - 2] && l[i] < l[i + 1] && l[i] < l[i + 2])
                        down[i] = l[i];
                }
                out.add(up);
                out.add(down);
                break;
            }
            case "Market Facilitation Index": {
                double[] m = new double[n];
                for (int i = 0; i < n; i++)
                    m[i] = v[i] == 0 ? 0 : (h[i] - l[i]) / v[i];
                out.add(m);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown indicator " + name);
        }
        return out;
    }

    // ------------------------------------------------------------------ building blocks

    public static double[] applied(int apply, double[] o, double[] h, double[] l, double[] c) {
        int n = c.length;
        double[] r = new double[n];
        for (int i = 0; i < n; i++) {
            switch (apply) {
                case OPEN: r[i] = o[i]; break;
                case HIGH: r[i] = h[i]; break;
                case LOW: r[i] = l[i]; break;
                case MEDIAN: r[i] = (h[i] + l[i]) / 2; break;
                case TYPICAL: r[i] = (h[i] + l[i] + c[i]) / 3; break;
                case WEIGHTED: r[i] = (h[i] + l[i] + 2 * c[i]) / 4; break;
                default: r[i] = c[i]; break;
            }
        }
        return r;
    }

    private static double[] nan(int n) {
        double[] r = new double[n];
        Arrays.fill(r, Double.NaN);
        return r;
    }

    /** a moving average of x (NaN values at its start are skipped) */
    public static double[] ma(double[] x, int period, int method) {
        int n = x.length;
        double[] r = nan(n);
        int first = 0;
        while (first < n && Double.isNaN(x[first]))
            first++;
        period = Math.max(1, period);
        if (first + period > n)
            return r;
        double prev = Double.NaN;
        for (int i = first + period - 1; i < n; i++) {
            if (method == EMA || method == SMMA) {
                if (Double.isNaN(prev)) {
                    prev = avg(x, i, period);
                } else {
                    double alpha = method == EMA ? 2.0 / (period + 1) : 1.0 / period;
                    prev = prev + alpha * (x[i] - prev);
                }
                r[i] = prev;
            } else if (method == LWMA) {
                double s = 0, w = 0;
                for (int j = 0; j < period; j++) {
                    s += x[i - j] * (period - j);
                    w += period - j;
                }
                r[i] = s / w;
            } else {
                r[i] = avg(x, i, period);
            }
        }
        return r;
    }

    private static double avg(double[] x, int i, int period) {
        double s = 0;
        for (int j = 0; j < period; j++)
            s += x[i - j];
        return s / period;
    }

    private static double[] sum(double[] x, int period) {
        double[] r = nan(x.length);
        for (int i = period - 1; i < x.length; i++)
            r[i] = avg(x, i, period) * period;
        return r;
    }

    private static double[] stddev(double[] x, double[] mean, int period) {
        double[] r = nan(x.length);
        for (int i = period - 1; i < x.length; i++) {
            if (Double.isNaN(mean[i]))
                continue;
            double s = 0;
            for (int j = 0; j < period; j++)
                s += (x[i - j] - mean[i]) * (x[i - j] - mean[i]);
            r[i] = Math.sqrt(s / period);
        }
        return r;
    }

    private static double[] combine(double[] a, double[] b, double k) {
        double[] r = new double[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = a[i] + k * b[i];
        return r;
    }

    private static double[] scale(double[] a, double k) {
        double[] r = new double[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = a[i] * k;
        return r;
    }

    private static double[] diff(double[] a, double[] b) {
        double[] r = new double[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = a[i] - b[i];
        return r;
    }

    private static double max(double[] x, int i, int period) {
        double m = -Double.MAX_VALUE;
        for (int j = Math.max(0, i - period + 1); j <= i; j++)
            m = Math.max(m, x[j]);
        return m;
    }

    private static double min(double[] x, int i, int period) {
        double m = Double.MAX_VALUE;
        for (int j = Math.max(0, i - period + 1); j <= i; j++)
            m = Math.min(m, x[j]);
        return m;
    }

    private static double[] trueRange(double[] h, double[] l, double[] c) {
        double[] tr = new double[c.length];
        for (int i = 0; i < c.length; i++)
            tr[i] = i == 0 ? h[i] - l[i] : Math.max(h[i], c[i - 1]) - Math.min(l[i], c[i - 1]);
        return tr;
    }

    private static double[] rsi(double[] x, int period) {
        int n = x.length;
        double[] up = new double[n], down = new double[n];
        for (int i = 1; i < n; i++) {
            double d = x[i] - x[i - 1];
            up[i] = Math.max(d, 0);
            down[i] = Math.max(-d, 0);
        }
        up[0] = Double.NaN;
        down[0] = Double.NaN;
        double[] au = ma(up, period, SMMA), ad = ma(down, period, SMMA), r = nan(n);
        for (int i = 0; i < n; i++)
            if (!Double.isNaN(au[i]))
                r[i] = ad[i] == 0 ? 100 : 100 - 100 / (1 + au[i] / ad[i]);
        return r;
    }

    private static double[] cci(double[] tp, int period) {
        double[] sma = ma(tp, period, SMA), r = nan(tp.length);
        for (int i = period - 1; i < tp.length; i++) {
            double md = 0;
            for (int j = 0; j < period; j++)
                md += Math.abs(tp[i - j] - sma[i]);
            md /= period;
            r[i] = md == 0 ? 0 : (tp[i] - sma[i]) / (0.015 * md);
        }
        return r;
    }

    private static double[] demarker(double[] h, double[] l, int period) {
        int n = h.length;
        double[] mx = new double[n], mn = new double[n];
        for (int i = 1; i < n; i++) {
            mx[i] = Math.max(h[i] - h[i - 1], 0);
            mn[i] = Math.max(l[i - 1] - l[i], 0);
        }
        mx[0] = Double.NaN;
        mn[0] = Double.NaN;
        double[] a = ma(mx, period, SMA), b = ma(mn, period, SMA), r = nan(n);
        for (int i = 0; i < n; i++)
            if (!Double.isNaN(a[i]))
                r[i] = a[i] + b[i] == 0 ? 0.5 : a[i] / (a[i] + b[i]);
        return r;
    }

    private static double[] mfi(double[] tp, double[] v, int period) {
        int n = tp.length;
        double[] r = nan(n);
        for (int i = period; i < n; i++) {
            double pos = 0, neg = 0;
            for (int j = i - period + 1; j <= i; j++) {
                double flow = tp[j] * v[j];
                if (tp[j] > tp[j - 1])
                    pos += flow;
                else if (tp[j] < tp[j - 1])
                    neg += flow;
            }
            r[i] = neg == 0 ? 100 : 100 - 100 / (1 + pos / neg);
        }
        return r;
    }

    private static List<double[]> adx(double[] h, double[] l, double[] c, int period) {
        int n = c.length;
        double[] pdm = new double[n], mdm = new double[n];
        for (int i = 1; i < n; i++) {
            double up = h[i] - h[i - 1], down = l[i - 1] - l[i];
            pdm[i] = up > down && up > 0 ? up : 0;
            mdm[i] = down > up && down > 0 ? down : 0;
        }
        double[] atr = ma(trueRange(h, l, c), period, SMMA), ps = ma(pdm, period, SMMA), ms = ma(mdm, period, SMMA);
        double[] pdi = nan(n), mdi = nan(n), dx = nan(n);
        for (int i = 0; i < n; i++) {
            if (Double.isNaN(atr[i]) || atr[i] == 0)
                continue;
            pdi[i] = 100 * ps[i] / atr[i];
            mdi[i] = 100 * ms[i] / atr[i];
            double s = pdi[i] + mdi[i];
            dx[i] = s == 0 ? 0 : 100 * Math.abs(pdi[i] - mdi[i]) / s;
        }
        List<double[]> out = new ArrayList<>();
        out.add(ma(dx, period, SMMA));
        out.add(pdi);
        out.add(mdi);
        return out;
    }

    private static double[] sar(double[] h, double[] l, double step, double maximum) {
        int n = h.length;
        double[] r = nan(n);
        if (n < 2)
            return r;
        boolean rising = h[1] + l[1] >= h[0] + l[0];
        double sar = rising ? l[0] : h[0], ep = rising ? h[1] : l[1], af = step;
        for (int i = 1; i < n; i++) {
            // In this stub the new SAR is only moved toward the extreme point. The standard
            // Parabolic SAR also keeps it at or below the prior two lows in a rising run and at or
            // above the prior two highs in a falling run.
            sar = sar + af * (ep - sar);
            if (rising) {
                if (l[i] < sar) {
                    rising = false;
                    sar = ep;
                    ep = l[i];
                    af = step;
                } else if (h[i] > ep) {
                    ep = h[i];
                    af = Math.min(maximum, af + step);
                }
            } else {
                if (h[i] > sar) {
                    rising = true;
                    sar = ep;
                    ep = h[i];
                    af = step;
                } else if (l[i] < ep) {
                    ep = l[i];
                    af = Math.min(maximum, af + step);
                }
            }
            r[i] = sar;
        }
        return r;
    }
}
