/*
 * A singleton factory of Link builders. Each Link collects a source, a campaign and a domain
 * through chained setters, turns them into an https URI with utm query parameters, and opens it
 * with an ACTION_VIEW intent. Every newLink call gives an independent builder, and the singleton
 * itself keeps no state.
 */
package net.syronix.metatrader5.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import net.syronix.tools.Journal;

/**
 * Opens the web site's pages with campaign tracking: newLink() starts a link, which is given its
 * source, campaign and domain and then opened in the browser.
 */
public final class AnalyticsBuilder {
    private static final AnalyticsBuilder INSTANCE = new AnalyticsBuilder();

    public static AnalyticsBuilder getInstance() {
        return INSTANCE;
    }

    public Link newLink() {
        return new Link();
    }

    /** A tracked link to the home page of a domain. */
    public static final class Link {
        private String source;
        private String campaign;
        private String domain;

        public Link source(String source) {
            this.source = source;
            return this;
        }

        public Link campaign(String campaign) {
            this.campaign = campaign;
            return this;
        }

        public Link domain(String domain) {
            this.domain = domain;
            return this;
        }

        public Uri toUri() {
            Uri.Builder builder = new Uri.Builder().scheme("https").authority("www." + this.domain).path("/");
            if (this.source != null) {
                builder.appendQueryParameter("utm_source", this.source);
            }
            if (this.campaign != null) {
                builder.appendQueryParameter("utm_campaign", this.campaign);
            }
            return builder.build();
        }

        /** Opens the link in a browser; nothing happens without an activity or a browser. */
        public void open(Activity activity) {
            // A missing domain also returns quietly, so toUri is reached here only with a domain
            // set.
            if (activity == null || this.domain == null) {
                return;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, toUri()));
            } catch (ActivityNotFoundException e) {
                Journal.add("Web", "No browser to open " + toUri());
            }
        }
    }
}
