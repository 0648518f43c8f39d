package ru.telvolin.sso.network.tls;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

// * Класс, предоставляющий сервис для SSL-соединения
public interface TLSProvider {

    // * @return - доверенный TLS-сокет
    SSLSocketFactory getSSLSocketFactory();

    // * @return - менеджер безопасности
    X509TrustManager getTrustManager();

    // * Вернет "доверительную" валидность сертификата
    // * @param certificate - сертификат
    boolean isCertificateTrusted(@NotNull X509Certificate certificate);
}
