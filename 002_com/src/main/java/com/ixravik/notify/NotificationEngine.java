package com.ixravik.notify;

import com.ixravik.util.WebAppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * The engine configuration: the file the setting notify.config names (notifications.xml in
 * WEB-INF by default) holds rules, each for one event type,
 * <pre>
 * &lt;rule event="RENT"&gt;
 *   &lt;condition class="..."/&gt; &lt;selector class="..." watchMode="new"/&gt; &lt;processor class="..."/&gt;
 * &lt;/rule&gt;
 * </pre>
 * For an event, each rule of its type whose conditions all hold runs its selectors, which
 * collect the recipients, and then its processors on them. Selectors and processors are
 * configured with their own element.
 */
public class NotificationEngine {

	private static NotificationEngine instance = null;

	/** event type: List of Rule, in the order of the file */
	private final Map rules = new HashMap();

	static class Rule {
		final List conditions = new ArrayList();
		final List selectors = new ArrayList();
		final List processors = new ArrayList();
	}

	public static synchronized NotificationEngine getInstance() throws DocumentException, ConfigException {
		if (instance == null)
			instance = new NotificationEngine(WebAppSettings.getInstance().getFile("notify.config", "notifications.xml"));
		return instance;
	}

	NotificationEngine(File file) throws DocumentException, ConfigException {
		Element root = new SAXReader().read(file).getRootElement();
		for (Iterator it = root.elements("rule").iterator(); it.hasNext();) {
			Element ruleEl = (Element) it.next();
			Rule rule = new Rule();
			for (Iterator h = ruleEl.elements().iterator(); h.hasNext();) {
				Element el = (Element) h.next();
				Object handler = create(el.attributeValue("class"));
				if (el.getName().equals("condition")) {
					rule.conditions.add(handler);
					continue;
				}
				((NotificationHandler) handler).configure(el);
				(el.getName().equals("selector") ? rule.selectors : rule.processors).add(handler);
			}
			String type = ruleEl.attributeValue("event");
			List l = (List) rules.get(type);
			if (l == null)
				rules.put(type, l = new ArrayList());
			l.add(rule);
		}
	}

	private static Object create(String className) throws ConfigException {
		try {
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new ConfigException("Cannot create handler " + className + ": " + e);
		}
	}

	/** runs the rules of the event's type */
	public void process(NotificationEvent event) throws NotificationException {
		List l = (List) rules.get(event.getType());
		for (int i = 0; l != null && i < l.size(); i++) {
			Rule rule = (Rule) l.get(i);
			Collection recipients = new LinkedHashSet();
			boolean holds = true;
			for (Iterator it = rule.conditions.iterator(); holds && it.hasNext();)
				holds = ((NotificationCondition) it.next()).checkCondition(recipients, event);
			if (!holds)
				continue;
			for (Iterator it = rule.selectors.iterator(); it.hasNext();)
				((NotificationHandler) it.next()).handleEvent(recipients, event);
			for (Iterator it = rule.processors.iterator(); it.hasNext();)
				((NotificationHandler) it.next()).handleEvent(recipients, event);
		}
	}

	/** drops the configuration when the web application stops, cleaning up its handlers */
	public static synchronized void cleanup() {
		if (instance != null) {
			for (Iterator it = instance.rules.values().iterator(); it.hasNext();) {
				for (Iterator r = ((List) it.next()).iterator(); r.hasNext();) {
					Rule rule = (Rule) r.next();
					List handlers = new ArrayList(rule.selectors);
					handlers.addAll(rule.processors);
					for (Iterator h = handlers.iterator(); h.hasNext();)
						((NotificationHandler) h.next()).cleanup();
				}
			}
		}
		instance = null;
	}
}
