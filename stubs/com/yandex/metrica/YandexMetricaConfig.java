// Stand-in for AppMetrica's YandexMetricaConfig (not served here): the activation settings, here
// only the API key.
package com.yandex.metrica;

public class YandexMetricaConfig {
    public final String apiKey;

    private YandexMetricaConfig(final Builder builder) {
        this.apiKey = builder.apiKey;
    }

    public static Builder newConfigBuilder(final String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;

        Builder(final String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
