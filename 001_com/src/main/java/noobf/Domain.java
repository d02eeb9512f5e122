package noobf;

/**
 * A named domain and its address, as the domain stores save and load it.
 */
public class Domain {

	private String domain;
	private String xip;
	private String name;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getXip() {
		return xip;
	}

	public void setXip(String xip) {
		this.xip = xip;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
