/*
 * Registers one springfox Swagger 2 Docket built from SwaggerProperties. Company details become
 * the API info, and each auth header name becomes an API key sent in the request header. A single
 * security context attaches those keys to every documented operation except anonymous ones. An
 * operation counts as anonymous when its method or controller carries @ApiAnonAccess, or when its
 * mapping pattern matches a configured Ant pattern.
 */
package com.jalderix.swagger.spring.boot.autoconfigure;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.StringUtils;

import com.jalderix.swagger.spring.boot.autoconfigure.SwaggerProperties.CompanyCopyRight;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiKey;
import springfox.documentation.service.AuthorizationScope;
import springfox.documentation.service.Contact;
import springfox.documentation.service.SecurityReference;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.contexts.SecurityContext;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * Swagger自动配置
 */

@Configuration
@EnableConfigurationProperties(SwaggerProperties.class)
public class SwaggerAutoConfiguration {

    @Bean
    public Docket swaggerDocket(SwaggerProperties properties) {
        // A missing company block falls back to CompanyCopyRight.DEFAULT_COMPANY, so the info
        // builder below never reads from null.
        CompanyCopyRight company = properties.getCompany() != null ? properties.getCompany() : CompanyCopyRight.DEFAULT_COMPANY;
        List<String> headerNames = properties.getAuthHeaderNameList();
        String[] anonPatterns = StringUtils.tokenizeToStringArray(properties.getAnonApiPathPatterns(), ",");
        // One matcher is captured by the selector lambda and reused for every operation.
        AntPathMatcher pathMatcher = new AntPathMatcher();
        // A null or blank base package falls back to RequestHandlerSelectors.any(), which also
        // documents framework handlers such as the error controller.
        String basePackage = properties.getBasePackage();

        // Only an explicit false disables the docs, and null leaves them on. Security references
        // follow the header list order, so the first header is each operation's first security
        // entry. An empty header list produces no definitions and no operation security.
        return new Docket(DocumentationType.SWAGGER_2)
                .enable(!Boolean.FALSE.equals(properties.getEnabled()))
                .apiInfo(new ApiInfoBuilder()
                        .title(company.getName())
                        .description(company.getDescription())
                        .version(company.getVersion())
                        .termsOfServiceUrl(company.getSiteUrl())
                        .contact(new Contact(company.getContactName(), company.getSiteUrl(), company.getContactEmail()))
                        .build())
                .securitySchemes(headerNames.stream().map(name -> new ApiKey(name, name, "header")).collect(Collectors.toList()))
                .securityContexts(Collections.singletonList(SecurityContext.builder()
                        .securityReferences(headerNames.stream()
                                .map(name -> new SecurityReference(name, new AuthorizationScope[0])).collect(Collectors.toList()))
                        // 匿名访问接口：方法或类标记了@ApiAnonAccess，或路径匹配anonApiPathPatterns
                        .operationSelector(operation -> !operation.findAnnotation(ApiAnonAccess.class).isPresent()
                                && !operation.findControllerAnnotation(ApiAnonAccess.class).isPresent()
                                && Arrays.stream(anonPatterns).noneMatch(pattern -> pathMatcher.match(pattern, operation.requestMappingPattern())))
                        .build()))
                .select()
                .apis(StringUtils.hasText(basePackage) ? RequestHandlerSelectors.basePackage(basePackage) : RequestHandlerSelectors.any())
                .build();
    }
}
