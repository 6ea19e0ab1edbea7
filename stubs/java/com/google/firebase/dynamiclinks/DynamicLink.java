/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks): a long dynamic link, the
 * domain prefix with the deep link and the app, iOS and social parameters as its query.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DynamicLink {
    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private String domainUriPrefix;
        private Uri longLink;

        Builder() {
        }

        public Builder setLink(Uri link) {
            parameters.put("link", link.toString());
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            domainUriPrefix = prefix;
            return this;
        }

        public Builder setLongLink(Uri link) {
            longLink = link;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters android) {
            parameters.putAll(android.parameters);
            return this;
        }

        public Builder setIosParameters(IosParameters ios) {
            parameters.putAll(ios.parameters);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters social) {
            parameters.putAll(social.parameters);
            return this;
        }

        public DynamicLink buildDynamicLink() {
            Uri.Builder uri = Uri.parse(domainUriPrefix).buildUpon().path("/");
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                uri.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
            return new DynamicLink(uri.build());
        }

        /**
         * Unlike the Firebase SDK, which sends the link to its shortening service, this stub never
         * shortens anything. The task always fails with IllegalStateException, and the link given
         * to setLongLink appears only in that exception's message.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return Tasks.forException(new IllegalStateException(
                    "No link shortening service for " + longLink));
        }
    }

    public static final class AndroidParameters {
        private final Map<String, String> parameters;

        private AndroidParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Map<String, String> parameters = new LinkedHashMap<>();

            /** The app that opens the link is this one. */
            public Builder() {
                parameters.put("apn", FirebaseApp.getInstance().getApplicationContext().getPackageName());
            }

            public Builder setMinimumVersion(int version) {
                parameters.put("amv", String.valueOf(version));
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(parameters);
            }
        }
    }

    public static final class IosParameters {
        private final Map<String, String> parameters;

        private IosParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Map<String, String> parameters = new LinkedHashMap<>();

            public Builder(String bundleId) {
                parameters.put("ibi", bundleId);
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                parameters.put("ifl", fallbackUrl.toString());
                return this;
            }

            public IosParameters build() {
                return new IosParameters(parameters);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        private final Map<String, String> parameters;

        private SocialMetaTagParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Map<String, String> parameters = new LinkedHashMap<>();

            public Builder setTitle(String title) {
                parameters.put("st", title);
                return this;
            }

            public Builder setDescription(String description) {
                parameters.put("sd", description);
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                parameters.put("si", imageUrl.toString());
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(parameters);
            }
        }
    }
}
