/*
 * Boots a minimal Spring Boot app with MockMvc and checks the Swagger JSON at /v2/api-docs under
 * default, configured and disabled properties. It also checks how the comma-separated auth header
 * property is split. The controllers cover each way an endpoint escapes the auth headers: an
 * annotated method, an annotated base class and a path pattern. /hello stays protected throughout.
 */
package com.jalderix.swagger.spring.boot.autoconfigure;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest
@AutoConfigureMockMvc
class SwaggerAutoConfigurationTest {

    /**
     * The nested controllers are imported explicitly because this configuration does no component
     * scanning.
     */
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @Import({Api.class, AnonApi.class})
    static class App {
    }

    @RestController
    static class Api {
        @GetMapping("/hello")
        void hello() {
        }

        /**
         * Method-level marker, so /anon must carry no security even when header names are set.
         */
        @ApiAnonAccess
        @GetMapping("/anon")
        void anon() {
        }

        @GetMapping("/open/ping")
        void ping() {
        }
    }

    /**
     * The marker sits on a superclass, and the Configured test expects the controller-level lookup
     * to find it for /public.
     */
    @ApiAnonAccess
    static class AnonBase {
    }

    @RestController
    static class AnonApi extends AnonBase {
        @GetMapping("/public")
        void open() {
        }
    }

    @Test
    void defaults(@Autowired MockMvc mvc) throws Exception {
        // With no swagger properties, the title comes from the default company. /error is listed
        // because any handler is selected, and no header names means no security definitions and
        // no security on /hello.
        mvc.perform(get("/v2/api-docs"))
                .andExpect(jsonPath("$.info.title").value("示例企业"))
                .andExpect(jsonPath("$.paths['/error']").exists())
                .andExpect(jsonPath("$.securityDefinitions").doesNotExist())
                .andExpect(jsonPath("$.paths['/hello'].get.security").doesNotExist());
    }

    @Nested
    @TestPropertySource(properties = {"swagger.base-package=com.jalderix", "swagger.company.name=Acme",
            "swagger.company.site-url=http://acme.test", "swagger.auth-header-names=X-Token,Auth",
            "swagger.anon-api-path-patterns=/none, /open/**"})
    class Configured {
        @Test
        void docs(@Autowired MockMvc mvc) throws Exception {
            // Security entries keep the configured order, X-Token first and Auth second. Each maps
            // to an empty scope array, which isArray accepts.
            mvc.perform(get("/v2/api-docs"))
                    .andExpect(jsonPath("$.info.title").value("Acme"))
                    .andExpect(jsonPath("$.info.contact.url").value("http://acme.test"))
                    .andExpect(jsonPath("$.paths['/error']").doesNotExist())
                    .andExpect(jsonPath("$.securityDefinitions.X-Token.in").value("header"))
                    .andExpect(jsonPath("$.securityDefinitions.Auth.name").value("Auth"))
                    .andExpect(jsonPath("$.paths['/hello'].get.security[0].X-Token").isArray())
                    .andExpect(jsonPath("$.paths['/hello'].get.security[1].Auth").isArray())
                    .andExpect(jsonPath("$.paths['/anon'].get.security").doesNotExist())
                    .andExpect(jsonPath("$.paths['/public'].get.security").doesNotExist())
                    .andExpect(jsonPath("$.paths['/open/ping'].get.security").doesNotExist());
        }
    }

    @Nested
    @TestPropertySource(properties = "swagger.enabled=false")
    class Disabled {
        @Test
        void noDocs(@Autowired MockMvc mvc) throws Exception {
            // With enabled set to false the Docket is switched off, so the docs endpoint answers
            // 404.
            mvc.perform(get("/v2/api-docs")).andExpect(status().isNotFound());
        }
    }

    @Test
    void authHeaderNameList() {
        // Uses a fresh SwaggerProperties, not the bound bean, to test parsing alone.
        SwaggerProperties properties = new SwaggerProperties();
        // A value of only whitespace gives an empty list.
        properties.setAuthHeaderNames(" ");
        assertThat(properties.getAuthHeaderNameList()).isEmpty();
        // Tokens are trimmed and the trailing empty token is dropped, but the blank between two
        // commas survives as an empty string, giving three names.
        properties.setAuthHeaderNames(" X-Token , ,Auth,");
        assertThat(properties.getAuthHeaderNameList()).containsExactly("X-Token", "", "Auth");
    }
}
