/*
 * Draws a centered panel for the projects held by the shared ProjectStore, where the player
 * switches, creates, renames and deletes projects. The player can also search the item registry
 * and add a chosen item with an amount to the selected project. On every frame, the material rows
 * compare each entry's required amount against what the player's inventory holds at that moment.
 * Panel coordinates are recomputed from the screen size on each call. The materials block moves
 * down by the height of the current search results, so drawing and mouse hit-testing both go
 * through the same layout helpers.
 */
package it.buildlist.client;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class BuildListScreen extends Screen {

	private static final int PANEL_WIDTH = 470;
	private static final int PANEL_HEIGHT = 450;
	private static final int SEARCH_RESULT_LIMIT = 5;
	private static final int SEARCH_ROW_HEIGHT = 22;
	private static final int MATERIAL_ROW_HEIGHT = 24;
	private static final int VISIBLE_MATERIAL_LIMIT = 10;
	private static final int FRAME_LIGHT = 0xFFC6C6C6;
	private static final int FRAME_DARK = 0xFF555555;
	private static final int BACKGROUND_DARK = 0xFF202020;
	private static final int ROW_DARK = 0xFF2A2A2A;
	private static final int ROW_LIGHT = 0xFF353535;
	private static final int ROW_SELECTED = 0xFF4A654A;
	private static final int HEADER_DARK = 0xFF404040;
	private static final int TEXT_MAIN = 0xFFFFFFFF;
	private static final int TEXT_MUTED = 0xFFA0A0A0;
	private static final int STATUS_COMPLETE = 0xFF55FF55;
	private static final int STATUS_PARTIAL = 0xFFFFAA00;
	private static final int STATUS_MISSING = 0xFFFF5555;

	private final ProjectStore store;
	private EditBox projectNameField;
	private EditBox searchField;
	private EditBox amountField;
	/**
	 * Holds up to SEARCH_RESULT_LIMIT sorted registry ids. Its size also sets the height of the
	 * search block, and so where the materials start.
	 */
	private List<Identifier> searchResults = List.of();
	/**
	 * Holds the item chosen by clicking a result; it is null until then and is cleared when the
	 * user edits the search text.
	 */
	private Identifier selectedItem;
	/**
	 * True only while the screen sets the search text itself, so the responder leaves selectedItem
	 * alone.
	 */
	private boolean selectingSearchResult;
	/**
	 * Holds the status line drawn near the bottom; a blank value means nothing is drawn.
	 */
	private String feedback = "";

	public BuildListScreen(ProjectStore store) {
		super(Component.literal("BuildList"));
		this.store = store;
	}

	@Override
	protected void init() {
		// Every widget is placed relative to the panel's top-left corner, taken from left() and
		// top().
		int left = left();
		int top = top();

		addRenderableWidget(Button.builder(Component.literal("<"), button -> selectPrevious())
			.bounds(left + 12, top + 40, 20, 18)
			.build());
		projectNameField = new EditBox(font, left + 44, top + 40, 260, 18, Component.literal("Project name"));
		projectNameField.setValue(store.selectedName());
		projectNameField.setMaxLength(48);
		addRenderableWidget(projectNameField);
		addRenderableWidget(Button.builder(Component.literal("Rename"), button -> renameProject())
			.bounds(left + 310, top + 40, 86, 18)
			.build());
		addRenderableWidget(Button.builder(Component.literal(">"), button -> selectNext())
			.bounds(left + PANEL_WIDTH - 32, top + 40, 20, 18)
			.build());

		searchField = new EditBox(font, left + 12, top + 88, 278, 20, Component.literal("Search items..."));
		searchField.setHint(Component.literal("Search items..."));
		searchField.setMaxLength(128);
		// The responder runs on every text change, including the setValue calls made by
		// selectSearchResult and addSelectedItem.
		searchField.setResponder(this::onSearchChanged);
		// init runs again on a resize and the new box is empty, so the old results and choice go.
		searchResults = List.of();
		selectedItem = null;
		addRenderableWidget(searchField);
		amountField = new EditBox(font, left + 298, top + 88, 62, 20, Component.literal("Amount"));
		amountField.setValue("64");
		// Six characters cap input at 999999, well inside int range, so parseInt fails only on
		// text that is not a number.
		amountField.setMaxLength(6);
		addRenderableWidget(amountField);
		addRenderableWidget(Button.builder(Component.literal("Add"), button -> addSelectedItem())
			.bounds(left + 366, top + 88, 92, 20)
			.build());

		addRenderableWidget(Button.builder(Component.literal("Delete project"), button -> deleteProject())
			.bounds(left + 12, top + PANEL_HEIGHT - 28, 116, 20)
			.build());
		addRenderableWidget(Button.builder(Component.literal("New project"), button -> createProject())
			.bounds(left + PANEL_WIDTH - 120, top + PANEL_HEIGHT - 28, 108, 20)
			.build());
	}

	/**
	 * Rebuilds the result list from scratch on each edit, and a user edit drops the current
	 * selection. A query that normalizes to blank empties the list. Otherwise every registry key
	 * is tested, and the first five by display name, then by full id, are kept; for example, "Oak
	 * Planks" normalizes to "oakplanks" and matches the path oak_planks.
	 */
	private void onSearchChanged(String query) {
		if (!selectingSearchResult) {
			selectedItem = null;
		}
		String normalized = normalize(query);
		if (normalized.isBlank()) {
			searchResults = List.of();
			return;
		}
		searchResults = BuiltInRegistries.ITEM.keySet().stream()
			.filter(identifier -> matchesSearch(identifier, normalized))
			.sorted(Comparator
				.comparing(this::displayName, String.CASE_INSENSITIVE_ORDER)
				.thenComparing(Identifier::toString))
			.limit(SEARCH_RESULT_LIMIT)
			.toList();
	}

	/**
	 * A key matches if the normalized query occurs in the normalized display name, the normalized
	 * path or the lowercased full id. A query that includes the namespace, such as
	 * minecraft:stone, can match only through the last test.
	 */
	private boolean matchesSearch(Identifier identifier, String normalizedQuery) {
		return normalize(displayName(identifier)).contains(normalizedQuery)
			|| normalize(identifier.getPath()).contains(normalizedQuery)
			|| identifier.toString().toLowerCase(Locale.ROOT).contains(normalizedQuery);
	}

	/**
	 * Fills the box with the item's display name under the flag, so the responder reruns the
	 * search but keeps the choice. The list is then narrowed to the chosen item, which shrinks the
	 * search block to one row.
	 */
	private void selectSearchResult(Identifier identifier) {
		selectingSearchResult = true;
		searchField.setValue(displayName(identifier));
		selectingSearchResult = false;
		selectedItem = identifier;
		searchResults = List.of(identifier);
		feedback = "Selected " + displayName(identifier) + ".";
	}

	private void selectPrevious() {
		// Steps back with wraparound, so index 0 moves to the last project. The store never holds
		// fewer than one project, so the count here is never zero.
		int previous = store.selectedIndex() == 0 ? store.projectCount() - 1 : store.selectedIndex() - 1;
		store.selectProject(previous);
		syncProjectNameField();
		feedback = "Project selected.";
	}

	private void selectNext() {
		// Moves forward with wraparound; for example, with three projects, index 2 moves to 0.
		store.selectProject((store.selectedIndex() + 1) % store.projectCount());
		syncProjectNameField();
		feedback = "Project selected.";
	}

	private void createProject() {
		// The name uses the count before adding, so with 2 projects the new one is "Project 3".
		// The store then selects it.
		store.createProject("Project " + (store.projectCount() + 1));
		syncProjectNameField();
		feedback = "New project created. You can rename it above.";
	}

	private void renameProject() {
		// The store trims the name and refuses blank text; on success, the field is refilled with
		// the trimmed name.
		if (store.renameSelectedProject(projectNameField.getValue())) {
			syncProjectNameField();
			feedback = "Project renamed.";
		} else {
			feedback = "Enter a project name first.";
		}
	}

	private void deleteProject() {
		// The store refuses to delete the only remaining project.
		if (store.deleteSelectedProject()) {
			syncProjectNameField();
			feedback = "Project deleted.";
		} else {
			feedback = "Keep at least one project.";
		}
	}

	/**
	 * Needs a clicked result and a positive whole amount. Zero and negative values are sent down
	 * the same NumberFormatException path, so one message covers every bad amount.
	 */
	private void addSelectedItem() {
		if (selectedItem == null) {
			feedback = "Choose an item from the search results first.";
			return;
		}
		final int amount;
		try {
			amount = Integer.parseInt(amountField.getValue());
			if (amount <= 0) {
				throw new NumberFormatException();
			}
		} catch (NumberFormatException exception) {
			feedback = "Enter a valid amount.";
			return;
		}
		// The store merges this entry into an existing entry with the same id by adding the
		// amounts.
		store.addEntry(new ProjectEntry(selectedItem.toString(), amount));
		feedback = displayName(selectedItem) + " added to the project.";
		// Clears the box under the flag, then drops the selection and results, so the search is
		// ready for the next item.
		selectingSearchResult = true;
		searchField.setValue("");
		selectingSearchResult = false;
		selectedItem = null;
		searchResults = List.of();
	}

	private void syncProjectNameField() {
		// The field is null until init has created it.
		if (projectNameField != null) {
			projectNameField.setValue(store.selectedName());
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float deltaTicks) {
		int left = left();
		int top = top();
		int right = left + PANEL_WIDTH;

		// Three nested fills give a 2-pixel light border, a 2-pixel dark border and the dark
		// background; the header bar then covers the top 21 pixels inside them.
		graphics.fill(left, top, right, top + PANEL_HEIGHT, FRAME_LIGHT);
		graphics.fill(left + 2, top + 2, right - 2, top + PANEL_HEIGHT - 2, FRAME_DARK);
		graphics.fill(left + 4, top + 4, right - 4, top + PANEL_HEIGHT - 4, BACKGROUND_DARK);
		graphics.fill(left + 4, top + 4, right - 4, top + 25, HEADER_DARK);

		drawCentered(graphics, title, top + 9, TEXT_MAIN);
		graphics.text(font, "Project", left + 44, top + 29, TEXT_MUTED, false);
		graphics.text(font, "Search", left + 12, top + 77, TEXT_MUTED, false);
		graphics.text(font, "Amount", left + 298, top + 77, TEXT_MUTED, false);
		renderSearchResults(graphics, left);
		renderProjectMaterials(graphics, left, right);

		if (!feedback.isBlank()) {
			graphics.text(font, feedback, left + 12, top + PANEL_HEIGHT - 49, TEXT_MUTED, false);
		}

		// The superclass call comes last, so the widgets are drawn on top of the panel fills.
		super.extractRenderState(graphics, mouseX, mouseY, deltaTicks);
	}

	private void renderSearchResults(GuiGraphicsExtractor graphics, int left) {
		int resultsTop = searchResultsTop();
		graphics.text(font, "Results", left + 12, resultsTop - 12, TEXT_MUTED, false);
		// Blank text shows a hint; an empty result list after that means the query matched
		// nothing.
		if (searchField.getValue().isBlank()) {
			graphics.text(font, "Type a name, for example Barrier or Oak Planks.", left + 12, resultsTop + 4, TEXT_MUTED, false);
			return;
		}
		if (searchResults.isEmpty()) {
			graphics.text(font, "No matching items found.", left + 12, resultsTop + 4, STATUS_MISSING, false);
			return;
		}

		for (int i = 0; i < searchResults.size(); i++) {
			Identifier identifier = searchResults.get(i);
			// Rows are 22 pixels apart from resultsTop, the same bands that mouseClicked uses to
			// find which row was clicked.
			int y = resultsTop + i * SEARCH_ROW_HEIGHT;
			boolean selected = identifier.equals(selectedItem);
			graphics.fill(left + 8, y - 2, left + PANEL_WIDTH - 8, y + SEARCH_ROW_HEIGHT - 2, selected ? ROW_SELECTED : (i % 2 == 0 ? ROW_DARK : ROW_LIGHT));
			graphics.item(new ItemStack(BuiltInRegistries.ITEM.getValue(identifier)), left + 12, y + 1);
			graphics.text(font, displayName(identifier), left + 36, y + 5, selected ? TEXT_MAIN : 0xFFE0E0E0, false);
		}
	}

	private void renderProjectMaterials(GuiGraphicsExtractor graphics, int left, int right) {
		int rowY = materialsTop();
		graphics.fill(left + 8, rowY - 4, right - 8, rowY + 13, HEADER_DARK);
		graphics.text(font, "Project materials", left + 12, rowY, TEXT_MAIN, false);
		graphics.text(font, "Have", left + 292, rowY, TEXT_MAIN, false);
		graphics.text(font, "Need", left + 346, rowY, TEXT_MAIN, false);
		graphics.text(font, "Missing", left + 396, rowY, TEXT_MAIN, false);

		// Reads a fresh copy of the selected project's entries each frame, so additions and
		// removals show at once.
		List<ProjectEntry> entries = store.selectedEntries();
		if (entries.isEmpty()) {
			graphics.text(font, "No materials in this project yet.", left + 12, rowY + 25, TEXT_MUTED, false);
			return;
		}

		// Draws only as many rows as fit above the status line; the remaining entries are counted
		// in a "+ N more items" line.
		int visibleEntries = Math.min(entries.size(), visibleMaterialLimit());
		for (int i = 0; i < visibleEntries; i++) {
			ProjectEntry entry = entries.get(i);
			int y = rowY + 20 + i * MATERIAL_ROW_HEIGHT;
			// Counted from the live inventory. For example, needing 64 and having 20 gives 44
			// missing and the partial color; having 70 gives 0 missing, never a negative number,
			// and the complete color.
			int available = countInInventory(entry);
			int missing = Math.max(0, entry.requiredAmount() - available);
			int color = missing == 0 ? STATUS_COMPLETE : (available == 0 ? STATUS_MISSING : STATUS_PARTIAL);

			graphics.fill(left + 8, y - 3, right - 8, y + 20, i % 2 == 0 ? ROW_DARK : ROW_LIGHT);
			graphics.item(new ItemStack(BuiltInRegistries.ITEM.getValue(entry.identifier())), left + 12, y + 1);
			// Names longer than 28 characters are cut to 25 characters followed by three dots.
			graphics.text(font, trim(displayName(entry.identifier()), 28), left + 36, y + 6, color, false);
			graphics.text(font, String.valueOf(available), left + 294, y + 6, color, false);
			graphics.text(font, String.valueOf(entry.requiredAmount()), left + 348, y + 6, TEXT_MAIN, false);
			graphics.text(font, String.valueOf(missing), left + 402, y + 6, color, false);
			renderTrashCan(graphics, right - 36, y + 5);
		}

		if (entries.size() > visibleEntries) {
			graphics.text(font, "+ " + (entries.size() - visibleEntries) + " more items", left + 12, rowY + 20 + visibleEntries * MATERIAL_ROW_HEIGHT, TEXT_MUTED, false);
		}
	}

	/**
	 * Builds a small trash icon, about 10 by 15 pixels, from overlapping fills: the handle, the
	 * lid, the outlined body, a highlight, the metal and two shaded stripes.
	 */
	private void renderTrashCan(GuiGraphicsExtractor graphics, int x, int y) {
		int outline = 0xFF1A1A1A;
		int metal = 0xFFB0B0B0;
		int shadow = 0xFF6E6E6E;
		graphics.fill(x + 4, y, x + 10, y + 2, outline);
		graphics.fill(x + 2, y + 2, x + 12, y + 4, outline);
		graphics.fill(x + 3, y + 4, x + 11, y + 15, outline);
		graphics.fill(x + 3, y + 3, x + 11, y + 4, 0xFFF0F0F0);
		graphics.fill(x + 4, y + 5, x + 10, y + 14, metal);
		graphics.fill(x + 5, y + 6, x + 6, y + 13, shadow);
		graphics.fill(x + 8, y + 6, x + 9, y + 13, shadow);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Widgets get the click first; only unclaimed left clicks reach the list checks.
		if (super.mouseClicked(event, doubleClick)) {
			return true;
		}
		if (event.button() != 0) {
			return false;
		}

		int resultsTop = searchResultsTop();
		// The hit area is one 22-pixel band per current result. For example, a click 50 pixels
		// below resultsTop with 3 results gives index 2.
		if (event.x() >= left() + 8 && event.x() <= left() + PANEL_WIDTH - 8 && event.y() >= resultsTop && event.y() < resultsTop + searchResults.size() * SEARCH_ROW_HEIGHT) {
			int resultIndex = (int) ((event.y() - resultsTop) / SEARCH_ROW_HEIGHT);
			selectSearchResult(searchResults.get(resultIndex));
			return true;
		}

		int materialsTop = materialsTop();
		// Uses the same visible count as drawing, so a click below the last drawn row, including
		// on the "+ N more" line, removes nothing.
		int visibleEntries = Math.min(store.selectedEntries().size(), visibleMaterialLimit());
		int rowsTop = materialsTop + 16;
		// Only clicks in the strip near the right edge, where the trash icons sit, remove an
		// entry; the row is found in 24-pixel steps from rowsTop.
		if (event.x() >= left() + PANEL_WIDTH - 48 && event.x() <= left() + PANEL_WIDTH - 20 && event.y() >= rowsTop && event.y() < rowsTop + visibleEntries * MATERIAL_ROW_HEIGHT) {
			int entryIndex = (int) ((event.y() - rowsTop) / MATERIAL_ROW_HEIGHT);
			store.removeEntry(entryIndex);
			feedback = "Item removed.";
			return true;
		}

		return false;
	}

	/**
	 * Sums the stack counts over every inventory slot whose item's registry key equals the entry's
	 * id; with no player, it returns 0.
	 */
	private int countInInventory(ProjectEntry entry) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null) {
			return 0;
		}
		Inventory inventory = minecraft.player.getInventory();
		int total = 0;
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			ItemStack stack = inventory.getItem(slot);
			if (BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(entry.identifier())) {
				total += stack.getCount();
			}
		}
		return total;
	}

	private String displayName(Identifier identifier) {
		// The name comes from the id's path alone, without the namespace, so oak_planks becomes
		// "Oak Planks".
		return titleCase(identifier.getPath());
	}

	private String titleCase(String rawName) {
		// Hyphens also split words, and empty pieces from doubled separators are skipped, so
		// "a__b" gives "A B". Only the first letter of each word changes case.
		String[] words = rawName.replace('-', '_').split("_");
		StringBuilder result = new StringBuilder();
		for (String word : words) {
			if (word.isBlank()) {
				continue;
			}
			if (!result.isEmpty()) {
				result.append(' ');
			}
			result.append(Character.toUpperCase(word.charAt(0)))
				.append(word.substring(1));
		}
		return result.toString();
	}

	private String normalize(String value) {
		// Lowercases with the root locale and removes spaces, underscores and hyphens, so "Oak
		// Planks", oak_planks and oak-planks all become "oakplanks".
		return value.toLowerCase(Locale.ROOT)
			.replace(" ", "")
			.replace("_", "")
			.replace("-", "");
	}

	private String trim(String value, int maxLength) {
		// Keeps maxLength - 3 characters, so the result with its dots is exactly maxLength long.
		return value.length() > maxLength ? value.substring(0, maxLength - 3) + "..." : value;
	}

	private void drawCentered(GuiGraphicsExtractor graphics, Component text, int y, int color) {
		// Centers on the full screen width, which is also the center of the centered panel.
		graphics.text(font, text, (width - font.width(text)) / 2, y, color, false);
	}

	private int left() {
		// Centers the panel; integer division rounds the margin down.
		return (width - PANEL_WIDTH) / 2;
	}

	private int top() {
		return (height - PANEL_HEIGHT) / 2;
	}

	private int searchResultsTop() {
		return top() + 126;
	}

	private int searchContentHeight() {
		// Gives 18 pixels for the single hint or no-match line, otherwise 22 per row, so 3 results
		// give 66.
		if (searchField == null || searchField.getValue().isBlank() || searchResults.isEmpty()) {
			return 18;
		}
		return searchResults.size() * SEARCH_ROW_HEIGHT;
	}

	private int materialsTop() {
		// Example: with 5 results, the materials start 126 + 110 + 14 = 250 pixels below the panel
		// top.
		return searchResultsTop() + searchContentHeight() + 14;
	}

	private int visibleMaterialLimit() {
		// Measures the space from the first material row to 72 pixels above the panel bottom,
		// divides it into 24-pixel rows and keeps the count within 1 to 10. With an empty search
		// this is 378 - 178 = 200, so 8 rows; with five results it is 108, so 4 rows.
		int availableHeight = top() + PANEL_HEIGHT - 72 - (materialsTop() + 20);
		return Math.max(1, Math.min(VISIBLE_MATERIAL_LIMIT, availableHeight / MATERIAL_ROW_HEIGHT));
	}

	@Override
	public void onClose() {
		// Clearing the screen closes the panel and hands input back to the game.
		Minecraft.getInstance().gui.setScreen(null);
	}
}
