/*
 * Holds named projects, each with its own material entries, plus the index of the selected
 * project, stored in buildlist.properties in the loader's config directory. The constructor loads
 * the file once, and every method that changes something rewrites the whole file. Loading adds a
 * default project when none are read, deletion refuses to remove the last one, and every index
 * change is range-checked or clamped, so selectedProject always points at an existing project.
 */
package it.buildlist.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Mantiene più liste locali e ricorda quale fosse aperta all'ultima uscita.
 */
public final class ProjectStore {

	private static final String DEFAULT_PROJECT_NAME = "Project 1";

	private final Path file;
	/**
	 * List order is the display order and the order of the indexes written to the file.
	 */
	private final List<BuildProject> projects = new ArrayList<>();
	/**
	 * Saved to the file, so the same project is selected on the next load.
	 */
	private int selectedProject;

	public ProjectStore() {
		this.file = FabricLoader.getInstance().getConfigDir().resolve("buildlist.properties");
		load();
	}

	public String selectedName() {
		return projects.get(selectedProject).name();
	}

	public List<ProjectEntry> selectedEntries() {
		// Returns an unmodifiable copy; changes to the stored list go through addEntry and
		// removeEntry.
		return List.copyOf(projects.get(selectedProject).entries());
	}

	public int selectedIndex() {
		return selectedProject;
	}

	public int projectCount() {
		return projects.size();
	}

	public void selectProject(int index) {
		// Ignores out-of-range indexes and does not save.
		if (index >= 0 && index < projects.size()) {
			selectedProject = index;
			save();
		}
	}

	public void createProject(String requestedName) {
		String fallbackName = "Project " + (projects.size() + 1);
		// A null or blank request falls back to a count-based name, and the new project becomes
		// selected.
		String name = requestedName == null || requestedName.isBlank() ? fallbackName : requestedName.trim();
		projects.add(new BuildProject(name, new ArrayList<>()));
		selectedProject = projects.size() - 1;
		save();
	}

	public boolean renameSelectedProject(String requestedName) {
		if (requestedName == null || requestedName.isBlank()) {
			return false;
		}
		BuildProject selected = projects.get(selectedProject);
		// Records are immutable, so a new record replaces the old one while keeping the same
		// entries list.
		projects.set(selectedProject, new BuildProject(requestedName.trim(), selected.entries()));
		save();
		return true;
	}

	public boolean deleteSelectedProject() {
		if (projects.size() <= 1) {
			return false;
		}
		projects.remove(selectedProject);
		// Clamps the index back into range: deleting index 2 of three projects moves the selection
		// to 1. Deleting an earlier project keeps the index, which now points at the next project.
		selectedProject = Math.min(selectedProject, projects.size() - 1);
		save();
		return true;
	}

	public void addEntry(ProjectEntry newEntry) {
		List<ProjectEntry> entries = projects.get(selectedProject).entries();
		for (int index = 0; index < entries.size(); index++) {
			ProjectEntry existing = entries.get(index);
			// An item already in the project is merged by summing the amounts, so adding 32 to an
			// existing 64 leaves one entry of 96; a new item is appended.
			if (existing.itemId().equals(newEntry.itemId())) {
				entries.set(index, new ProjectEntry(existing.itemId(), existing.requiredAmount() + newEntry.requiredAmount()));
				save();
				return;
			}
		}
		entries.add(newEntry);
		save();
	}

	public void removeEntry(int index) {
		List<ProjectEntry> entries = projects.get(selectedProject).entries();
		if (index >= 0 && index < entries.size()) {
			entries.remove(index);
			save();
		}
	}

	public void removeLastEntry() {
		List<ProjectEntry> entries = projects.get(selectedProject).entries();
		if (!entries.isEmpty()) {
			entries.remove(entries.size() - 1);
			save();
		}
	}

	private void load() {
		Properties properties = new Properties();
		// A missing or unreadable file leaves the properties empty, so loading ends with the
		// single default project.
		if (Files.exists(file)) {
			try (InputStream input = Files.newInputStream(file)) {
				properties.load(input);
			} catch (IOException exception) {
				BuildListClient.LOGGER.warn("Impossibile leggere {}", file, exception);
			}
		}

		// Reads the same key layout that save writes: projects.count, then project.N.name,
		// project.N.entries.count and project.N.entry.M.item and .amount.
		int count = parsePositiveInt(properties.getProperty("projects.count"), 0);
		for (int projectIndex = 0; projectIndex < count; projectIndex++) {
			String name = normalizeLegacyProjectName(properties.getProperty("project." + projectIndex + ".name", "Project " + (projectIndex + 1)), projectIndex + 1);
			int entryCount = parsePositiveInt(properties.getProperty("project." + projectIndex + ".entries.count"), 0);
			List<ProjectEntry> entries = new ArrayList<>();
			for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
				String itemId = properties.getProperty("project." + projectIndex + ".entry." + entryIndex + ".item");
				int amount = parsePositiveInt(properties.getProperty("project." + projectIndex + ".entry." + entryIndex + ".amount"), 0);
				// Skips entries with no item id or with a missing, unparsable or non-positive
				// amount; the ProjectEntry constructor rejects blank ids, which are logged.
				if (itemId != null && amount > 0) {
					try {
						entries.add(new ProjectEntry(itemId, amount));
					} catch (IllegalArgumentException ignored) {
						BuildListClient.LOGGER.warn("Voce BuildList ignorata: {}", itemId);
					}
				}
			}
			projects.add(new BuildProject(name, entries));
		}

		if (projects.isEmpty()) {
			projects.add(new BuildProject(DEFAULT_PROJECT_NAME, new ArrayList<>()));
		}
		// Clamps the index into range, so a stale or bad stored index still selects an existing
		// project.
		selectedProject = Math.min(parsePositiveInt(properties.getProperty("selected.project"), 0), projects.size() - 1);
	}

	private void save() {
		// Starts from a fresh Properties object each time, so the keys of removed projects and
		// entries disappear from the file.
		Properties properties = new Properties();
		properties.setProperty("projects.count", String.valueOf(projects.size()));
		properties.setProperty("selected.project", String.valueOf(selectedProject));
		for (int projectIndex = 0; projectIndex < projects.size(); projectIndex++) {
			BuildProject project = projects.get(projectIndex);
			properties.setProperty("project." + projectIndex + ".name", project.name());
			properties.setProperty("project." + projectIndex + ".entries.count", String.valueOf(project.entries().size()));
			for (int entryIndex = 0; entryIndex < project.entries().size(); entryIndex++) {
				ProjectEntry entry = project.entries().get(entryIndex);
				properties.setProperty("project." + projectIndex + ".entry." + entryIndex + ".item", entry.itemId());
				properties.setProperty("project." + projectIndex + ".entry." + entryIndex + ".amount", String.valueOf(entry.requiredAmount()));
			}
		}
		try {
			// Creates the config directory if needed. A write failure is only logged, and the
			// projects in memory stay unchanged.
			Files.createDirectories(file.getParent());
			try (OutputStream output = Files.newOutputStream(file)) {
				properties.store(output, "BuildList — liste materiali locali");
			}
		} catch (IOException exception) {
			BuildListClient.LOGGER.error("Impossibile salvare {}", file, exception);
		}
	}

	/**
	 * Blank names and "Nuovo progetto" become "Project N", and a case-insensitive "progetto "
	 * prefix is replaced, so "Progetto 3" becomes "Project 3". Any other name is kept, trimmed.
	 */
	private static String normalizeLegacyProjectName(String name, int projectNumber) {
		String trimmed = name == null ? "" : name.trim();
		if (trimmed.isBlank() || trimmed.equalsIgnoreCase("Nuovo progetto")) {
			return "Project " + projectNumber;
		}
		if (trimmed.toLowerCase().startsWith("progetto ")) {
			return "Project " + trimmed.substring("Progetto ".length()).trim();
		}
		return trimmed;
	}

	/**
	 * Null or non-numeric text returns the fallback, and negative numbers become 0; for example,
	 * "-4" gives 0 and "abc" gives the fallback.
	 */
	private static int parsePositiveInt(String rawValue, int fallback) {
		try {
			return Math.max(Integer.parseInt(rawValue), 0);
		} catch (NumberFormatException exception) {
			return fallback;
		}
	}

	/**
	 * entries is the mutable list that addEntry and removeEntry change in place.
	 */
	private record BuildProject(String name, List<ProjectEntry> entries) {
	}
}
