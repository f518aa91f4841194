/*
 * Holds the settings that Spring Boot binds from properties under the "swagger" prefix, using the
 * public setters below. The header names are stored as one raw comma-separated string and split
 * into a list only when getAuthHeaderNameList is called. Company details live in the nested
 * CompanyCopyRight type, which also carries a prebuilt default instance; the company field itself
 * stays null unless it is configured.
 */
package com.jalderix.swagger.spring.boot.autoconfigure;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.util.StringUtils;

/**
 * Swagger配置属性
 */

@ConfigurationProperties(prefix = "swagger")
public class SwaggerProperties {
    /**
     * 启用swagger配置
     */
    private Boolean enabled;

    /**
     * 接口包路径
     */
    private String basePackage;

    /**
     * 认证的请求header，多个用逗号分隔
     */
    private String authHeaderNames;

    /**
     * 匿名访问接口的路径pattern，多个用逗号分隔。例如：/open/**
     */
    private String anonApiPathPatterns;

    /**
     * 公司版本信息
     */
    private CompanyCopyRight company;

    /**
     * 将authHeaderNames按逗号拆分并去除各项首尾空白
     *
     * @return header名称列表，未配置时为空列表
     */
    public List<String> getAuthHeaderNameList() {
        // hasText is false for null, empty or whitespace-only input, so a value such as "  " gives
        // an empty list instead of a list holding one blank name.
        if (!StringUtils.hasText(authHeaderNames)) {
            return Collections.emptyList();
        }

        // split keeps empty items in the middle but drops trailing ones, so " X-Token , Auth ,,Y,"
        // becomes ["X-Token", "Auth", "", "Y"] once each item is trimmed.
        return Arrays.stream(StringUtils.trimArrayElements(authHeaderNames.split(","))).collect(Collectors.toList());
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setBasePackage(String basePackage) {
        this.basePackage = basePackage;
    }

    public void setAuthHeaderNames(String authHeaderNames) {
        this.authHeaderNames = authHeaderNames;
    }

    public void setAnonApiPathPatterns(String anonApiPathPatterns) {
        this.anonApiPathPatterns = anonApiPathPatterns;
    }

    public void setCompany(CompanyCopyRight company) {
        this.company = company;
    }

    /**
     * This is a boxed Boolean that stays null when the property is not set, so a caller that
     * unboxes it must handle null first.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public String getBasePackage() {
        return basePackage;
    }

    public String getAuthHeaderNames() {
        return authHeaderNames;
    }

    public String getAnonApiPathPatterns() {
        return anonApiPathPatterns;
    }

    public CompanyCopyRight getCompany() {
        return company;
    }

    public static class CompanyCopyRight {
        /**
         * One shared instance, filled once by the static block when the class is initialised;
         * because its setters are public, any change made to it is seen by every reader.
         */
        static final CompanyCopyRight DEFAULT_COMPANY = new CompanyCopyRight();

        static {
            DEFAULT_COMPANY.setName("示例企业");
            DEFAULT_COMPANY.setDescription("示例工程");
            DEFAULT_COMPANY.setSiteUrl("http://www.company.example");
            DEFAULT_COMPANY.setContactName("示例研发组");
            DEFAULT_COMPANY.setContactEmail("tech@company.example");
            DEFAULT_COMPANY.setVersion("V1.0");
        }

        /**
         * These fields start as null and are not copied from DEFAULT_COMPANY, so any value that is
         * not configured stays null.
         */
        private String name;
        private String siteUrl;
        private String description;
        private String version;
        private String contactName;
        private String contactEmail;

        public void setName(String name) {
            this.name = name;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setContactEmail(String contactEmail) {
            this.contactEmail = contactEmail;
        }

        public String getName() {
            return name;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getVersion() {
            return version;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactEmail() {
            return contactEmail;
        }
    }
}
