package com.ixravik.setup.controllers;

import com.ixravik.util.WebAppSettings;
import com.ixravik.O0OO.PatchRegistry;
import com.ixravik.setup.BulkPatchException;
import com.ixravik.setup.commands.UpdateDBSchemaSetupCommand;
import com.ixravik.setup.targetdbs.TargetDBData;
import com.ixravik.util.Version;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Applies the schema update using the Hibernate settings from the setup file, then records the
 * application version.
 */
public class UpdateDBSchemaController extends AbstractDatabaseController {
	private Version version = null;
	
	public Version getVersion() {
		return version;
	}
	public void setVersion(Version version) {
		this.version = version;
	}
	@Override
	protected void setupDB(Object cmd) throws Exception {
		List 			patchErrors;
		BulkPatchException ex;
		WebAppSettings	setup;
		UpdateDBSchemaSetupCommand ucmd;
		//Read the hibernate file into a hashMap and configure hibernate
		setup = WebAppSettings.getInstance();
		getHibConfig().readConfigFile(setup);
		getHibConfig().configureHibernate(setup);
		//Find the dialect class to set which db it is
		String dialect;
		// The "dialect" property takes precedence. "hibernate.dialect" is used only when it is
		// missing or empty.
		dialect = getHibConfig().getProperty("dialect");
		if (dialect == null || dialect.equals(""))
			dialect = getHibConfig().getProperty("hibernate.dialect");
		//Check for existence of target databases in the file
		Map target_dbs = getHibConfig().getTargetDatabases();
		if (target_dbs != null) {
			boolean dialectNotFound = true;
			Set entries = target_dbs.entrySet();
			Iterator it = entries.iterator();
			//Search for the target database whose dialect class matches
			while (it.hasNext()) {
				Map.Entry me = (Map.Entry) it.next();
				TargetDBData data = (TargetDBData) me.getValue();
				// The first entry in map iteration order whose dialect class matches wins. A null
				// dialect never matches, so it ends in the exception below.
				if (data.getDialectClass().equals(dialect)) {
					dialectNotFound = false;
					getHibConfig().setTargetDB((String) me.getKey());
					break;
				}
			}
			//Fail if no target database has this dialect
			if (dialectNotFound) {
				throw new Exception("Can't find target database with dialect :'" + dialect +
						"'\n(file: WEB-INF/setup-servlet.xml, bean: HibernateConfigurator, property: targetDatabases)");
			}
		}
		else
			throw new Exception("No target databases configured (file: WEB-INF/setup-servlet.xml, bean: HibernateConfigurator, property: targetDatabases)");	
		ucmd = (UpdateDBSchemaSetupCommand)cmd;
		if (ucmd.isBackupDB()) {
			//Backing up the database is not implemented
		}
		getHibConfig().updateDBSchema();
		patchErrors = PatchRegistry.getErrors();
		// The version is stored before patch errors are checked, so it is recorded even when the
		// patches fail. save() runs only when there are no patch errors.
		WebAppSettings.getInstance().setVersion(version);
		if (patchErrors.size() > 0) {
			ex = new BulkPatchException("Errors while applying patches");
			ex.setExceptions(patchErrors);
			throw ex;
		}
		WebAppSettings.getInstance().writeSettings();
	}
}
