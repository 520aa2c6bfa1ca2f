/*
 * Drives the remote-call adaptor directly, with no command line in between. It builds proxies for
 * service interfaces over TLS, and the TLS connection trusts only the certificates in one local
 * PKCS12 store. One builder serves every proxy in the test. Calls are refused as not logged in
 * until a login has been made and its tenant id set on the builder. After that, answers come back
 * as typed DTOs, and a refusal by the director arrives as an RpcException carrying the director's
 * text.
 */
package com.company.product;

import com.company.product.api.services.authentication.AuthenticationManagement;
import com.company.product.api.services.authentication.dto.LoginResponseDto;
import com.company.product.api.services.multitenancy.MultitenancyManagement;
import com.company.product.api.services.multitenancy.dto.TenantDto;
import com.company.product.direct.client.ExtDirectAdaptorBuilder;
import com.company.product.direct.client.exception.RpcException;
import com.company.product.direct.client.exception.RpcNotLoggedException;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The remote calls: a session, typed answers, and the director's refusals as exceptions.
 */
class ExtDirectAdaptorBuilderTest extends CliTestBase {

    private ExtDirectAdaptorBuilder builder() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of("stubs/director-stub-trust.p12"))) {
            trust.load(in, "changeit".toCharArray());
        }
        // With a key store given, the trust managers from the platform's default algorithm trust
        // only that store's certificates, not the JDK's usual ones.
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trust);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Only trust managers are set here. The server's certificate must chain to the store
        // loaded above, and the null random makes the provider use its default source.
        ssl.init(null, trustManagers.getTrustManagers(), null);
        // The builder points at localhost on the director's port. The nulls are constructor
        // arguments this test leaves unset.
        return new ExtDirectAdaptorBuilder("localhost", director.getPort(), null, "CLI", null, null, ssl.getSocketFactory(),
                null, null);
    }

    @Test
    void callsNeedTheSessionOfALoginAndComeBackTyped() throws Exception {
        ExtDirectAdaptorBuilder builder = builder();
        MultitenancyManagement tenants = builder.build(MultitenancyManagement.class);
        // Before any login, even a plain read is refused as not logged in rather than answered.
        assertThrows(RpcNotLoggedException.class, () -> tenants.getTenants(null));

        // The login goes through a second proxy from the same builder. The tenants proxy built
        // earlier then works too, so this test relies on the session being held by the builder and
        // not by each proxy.
        LoginResponseDto login = builder.build(AuthenticationManagement.class).login("admin", "admin123", false);
        assertEquals(LoginResponseDto.RESULT.OK, login.getResult());
        // The tenant id from the login's user info must be on the builder before the next call, or
        // the tenant call that follows would have no tenant to act for.
        builder.setTid(login.getUserInfo().getTid());
        // Index 1 is the second entry of the tenant tree's children. Its name and its four alarm
        // counters show that nested lists and arrays are mapped into TenantDto.
        TenantDto acme = tenants.getTenants(null).getChildren().get(1);
        assertEquals("Acme", acme.getName());
        assertEquals(4, acme.getAlarmCounters().length);

        // Id 99 is not a tenant, so the director refuses the call, and its text reaches the caller
        // unchanged as the exception message.
        RpcException refused = assertThrows(RpcException.class, () -> tenants.enable(99L));
        assertEquals("Unknown tenant: 99.", refused.getMessage());
    }
}
