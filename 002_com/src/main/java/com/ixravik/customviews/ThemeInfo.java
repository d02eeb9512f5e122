package com.ixravik.customviews;

/**
 * Class contains information about theme.
 * This information may be included in the configuration files or properties files.
 * Can be divided into 2 general sections : configuration info and authors info.
 */
public class ThemeInfo {

	/**
	 * contains name of this theme
	 */
	private String name = null;

	/**
	 * contains a path to configuration
	 */
	private String configFilePath = null;

	/**
	 * The URL that shows this theme
	 */
	private String url = null;

	/**
	 * determines if the theme is disabled (do not use or display to the users)
	 */
	private boolean disabled = false;

	/**
	 * Name of original archive if exists
	 */
	private String archiveName = null;

	/**
	 * If any, contains an error that happened during updating this theme
	 */
	private String error = null;

	/**
	 * Access method for "url" property
	 * 
	 * @return url
	 */
	public String getUrl() {
		// All ThemeInfo fields start as null or false and change only through their setters.
		return url;
	}

	/**
	 * Access method for "url" property
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Access method for "configuration file path" property
	 * 
	 * @return configuration file path
	 */
	public String getConfigFilePath() {
		return configFilePath;
	}

	/**
	 * Access method for "configuration file path" property
	 * 
	 * @param configFilePath
	 */
	public void setConfigFilePath(String configFilePath) {
		// ManagerBase resolves this path through the application context and takes its parent as
		// the theme directory.
		this.configFilePath = configFilePath;
	}

	/**
	 * Access method for "name" property
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Access method for "name" property
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the disabled
	 */
	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * @param disabled
	 *            the disabled to set
	 */
	public void setDisabled(boolean disabled) {
		// Defaults to false. ManagerBase keeps a theme's entry in its map regardless of this flag.
		this.disabled = disabled;
	}

	/**
	 * @return the archiveName
	 */
	public String getArchiveName() {
		return archiveName;
	}

	/**
	 * @param archiveName
	 *            the archiveName to set
	 */
	public void setArchiveName(String archiveName) {
		this.archiveName = archiveName;
	}

	/**
	 * Just an inner class containing theme configuration info. Usually this
	 * information should be retrieved from the property
	 * "configurationInfo" of a configuration file
	 */
	public class ConfigurationInfo implements ConfigurationInfoBase {

		/**
		 * Should theme shows a categories tree
		 */
		private boolean showCategoriesTree = false;

		/**
		 * Contains category type that views implements - text, number and so
		 * on.
		 */
		private int categoryType = 0;

		/**
		 * Determines if the theme shows organization requests only
		 */
		private boolean showOrgRequestsOnly = false;

		/**
		 * ConfigurationInfo and AuthorsInfo are inner classes, not static ones. An instance can
		 * only be created through an existing ThemeInfo, as themeInfo.new ConfigurationInfo().
		 * categoryType defaults to 0.
		 */
		public int getCategoryType() {
			return categoryType;
		}

		public void setCategoryType(int categoryType) {
			this.categoryType = categoryType;
		}

		/**
		 * The discussion and FAQ settings are Boolean rather than boolean, so null can mean unset.
		 * Callers must handle null before unboxing.
		 */
		public Boolean getNewReqDiscussion() {
			return newReqDiscussion;
		}

		public void setNewReqDiscussion(Boolean newReqDiscussion) {
			this.newReqDiscussion = newReqDiscussion;
		}

		public Boolean getNewReqFAQ() {
			return newReqFAQ;
		}

		/**
		 * Bean property names come from the accessor names, so this setter maps to the property
		 * newReqFAQ whatever its parameter is called.
		 */
		public void setNewReqFAQ(Boolean newReqCanned) {
			this.newReqFAQ = newReqCanned;
		}

		public boolean isNewReqPrivate() {
			return newReqPrivate;
		}

		public void setNewReqPrivate(boolean newReqPrivate) {
			this.newReqPrivate = newReqPrivate;
		}

		public boolean isShowCategoriesTree() {
			return showCategoriesTree;
		}

		public void setShowCategoriesTree(boolean showCategoriesTree) {
			this.showCategoriesTree = showCategoriesTree;
		}

		public boolean isShowOrgRequestsOnly() {
			return showOrgRequestsOnly;
		}

		public void setShowOrgRequestsOnly(boolean showOrgRequestsOnly) {
			this.showOrgRequestsOnly = showOrgRequestsOnly;
		}

		// ============== Integration properties ==================

		public boolean isSupportsIntegration() {
			return supportsIntegration;
		}

		public void setSupportsIntegration(boolean supportsIntegration) {
			this.supportsIntegration = supportsIntegration;
		}

		public String getIntegratedSiteURL() {
			return integratedSiteURL;
		}

		/**
		 * ManagerBase.setThemeWrapperSiteURL sets this value in memory alongside the
		 * integratedSiteURL property in the theme's configuration file.
		 */
		public void setIntegratedSiteURL(String integratedSiteURL) {
			this.integratedSiteURL = integratedSiteURL;
		}

		/**
		 * Should user be allowed to post discussions? - null means user should
		 * decide
		 */
		private Boolean newReqDiscussion = null;

		/**
		 * FAQ setting for new requests
		 */
		private Boolean newReqFAQ = null;

		/**
		 * Can one create private requests?
		 */
		private boolean newReqPrivate = false;

		/**
		 * Does the view support being integrated into a wrapper?
		 */
		private boolean supportsIntegration = false;

		/**
		 * URL of the integrated site wrapping this view.
		 */
		private String integratedSiteURL = null;
	}

	/**
	 * Just an inner class containing authors information. Usually this
	 * information should be retrieved from the property "authorsInfo" of a
	 * configuration file
	 */
	public class AuthorsInfo implements AuthorsInfoBase {
		/**
		 * View name
		 */
		private String viewName = null;

		/**
		 * Name of an author
		 */
		private String author = null;

		/**
		 * Email of an author to make direct contact
		 */
		private String authorEmail = null;

		/**
		 * The URL that shows the author
		 */
		private String authorUrl = null;

		/**
		 * A description of a view provided by authors
		 */
		private String description = null;

		/**
		 * All AuthorsInfo fields start as null and change only through these setters.
		 */
		public String getAuthorEmail() {
			return authorEmail;
		}

		public void setAuthorEmail(String authorEmail) {
			this.authorEmail = authorEmail;
		}

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getAuthorUrl() {
			return authorUrl;
		}

		public void setAuthorUrl(String authorUrl) {
			this.authorUrl = authorUrl;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getViewName() {
			return viewName;
		}

		public void setViewName(String viewName) {
			this.viewName = viewName;
		}

	}

	/**
	 * Configuration info of this theme
	 */
	private ConfigurationInfoBase configurationInfo = null;

	/**
	 * Authors info of this theme
	 */
	private AuthorsInfoBase authorsInfo = null;

	/**
	 * @return the configurationInfo
	 */
	public ConfigurationInfoBase getConfigurationInfo() {
		// The field is typed as the interface ConfigurationInfoBase, so implementations other than
		// the inner class may be stored. It may be null, which ManagerBase checks before setting
		// the site URL.
		return configurationInfo;
	}

	/**
	 * @param configurationInfo
	 *            the configurationInfo to set
	 */
	public void setConfigurationInfo(
			ConfigurationInfoBase configurationInfo) {
		this.configurationInfo = configurationInfo;
	}

	/**
	 * @return the authorsInfo
	 */
	public AuthorsInfoBase getAuthorsInfo() {
		// The field is typed as AuthorsInfoBase and may be null until set.
		return authorsInfo;
	}

	/**
	 * @param authorsInfo
	 *            the authorsInfo to set
	 */
	public void setAuthorsInfo(AuthorsInfoBase authorsInfo) {
		this.authorsInfo = authorsInfo;
	}

	public String getError() {
		return error;
	}

	/**
	 * Null means no error was recorded for this theme.
	 */
	public void setError(String error) {
		this.error = error;
	}
}
