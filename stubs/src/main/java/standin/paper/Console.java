// Stand-in of the Paper server API (org.bukkit): the console of the start program.
package standin.paper;

import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.StringJoiner;

import com.sk89q.worldguard.WorldGuard;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

/**
 * Runs console lines against a server: console commands, and what players' clients do, each
 * firing the events a real client would cause. Prints through {@link Server#print}.
 */
public final class Console {
    private static final String USAGE = "Lines: COMMAND ARGS | join|quit|op NAME | players"
            + " | give NAME MATERIAL [amount] [customModelData] | spawn TYPE X Y Z | entities | set X Y Z MATERIAL"
            + " | tick N | papi NAME TEXT | region NAME X1 Y1 Z1 X2 Y2 Z2 FLAG allow|deny | as NAME ACTION | stop";
    private static final String ACTIONS = "Actions: /COMMAND ARGS | tab COMMAND ARGS | right | right-block X Y Z"
            + " | left | sneak | unsneak | swap | drop | hold SLOT | click SLOT | close | break X Y Z | place X Y Z"
            + " | tp X Y Z | look YAW PITCH | jump | fall BLOCKS | hurt AMOUNT [CAUSE] | attack ID [AMOUNT] | drink"
            + " | craft MATERIAL [amount] | craft NAMESPACE:KEY | inv";

    private final Server server;
    /** The top inventory last printed for each player, to print each newly opened one once. */
    private final Map<Player, Inventory> shown = new IdentityHashMap<>();

    public Console(Server server) {
        this.server = server;
    }

    /** The plain text of a component. */
    public static String plain(Component c) {
        return PlainTextComponentSerializer.plainText().serialize(c);
    }

    /** Runs one line; false for "stop". Errors are printed, never thrown. */
    public boolean run(String line) {
        line = line.stripLeading();
        if (line.isBlank()) return true;
        if (line.strip().equals("stop")) return false;
        try {
            execute(line.split(" +"), line);
        } catch (Exception e) {
            server.print("error: " + e);
        }
        server.respawnDead();
        showOpenedInventories();
        return true;
    }

    private void execute(String[] a, String line) {
        World world = server.getWorld();
        switch (a[0]) {
            case "join" -> server.join(a[1]);
            case "quit" -> server.quit(player(a[1]));
            case "op" -> {
                server.setOp(a[1]);
                server.print("Made " + a[1] + " a server operator");
            }
            case "players" -> {
                StringJoiner names = new StringJoiner(", ");
                server.getOnlinePlayers().forEach(p -> names.add(p.getName()));
                server.print("There are " + server.getOnlinePlayers().size() + " players online: " + names);
            }
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(a[2].toUpperCase()), a.length > 3 ? Integer.parseInt(a[3]) : 1);
                if (a.length > 4) {
                    ItemMeta meta = item.getItemMeta();
                    meta.setCustomModelData(Integer.parseInt(a[4]));
                    item.setItemMeta(meta);
                }
                player(a[1]).getInventory().addItem(item);
                server.print("Gave " + item.getAmount() + " [" + item.getType() + "] to " + a[1]);
            }
            case "spawn" -> {
                Entity e = world.spawnEntity(location(a, 2), EntityType.valueOf(a[1].toUpperCase()));
                server.print("Spawned " + e.getType() + " with id " + e.getEntityId());
            }
            case "entities" -> world.getEntities().forEach(e -> server.print(describe(e)));
            case "set" -> block(a, 1).setType(Material.valueOf(a[4].toUpperCase()));
            case "tick" -> server.tick(Integer.parseInt(a[1]));
            case "papi" -> server.print(PlaceholderAPI.setPlaceholders(player(a[1]), line.split(" +", 3)[2]));
            case "region" -> {
                WorldGuard.getInstance().getPlatform().getRegionContainer().addRegion(a[1], num(a[2]), num(a[3]),
                        num(a[4]), num(a[5]), num(a[6]), num(a[7]), a[8], a[9]);
                server.print("Region " + a[1] + " set: " + a[8] + " " + a[9]);
            }
            case "as" -> act(player(a[1]), Arrays.copyOfRange(a, 2, a.length), line);
            default -> {
                if (server.getCommand(a[0]) == null) server.print("Unknown line. " + USAGE);
                else server.dispatchCommand(server.getConsoleSender(), line);
            }
        }
    }

    /** What a player's client does. */
    private void act(Player p, String[] a, String line) {
        PlayerInventory inv = p.getInventory();
        if (a[0].startsWith("/")) {
            server.dispatchCommand(p, line.substring(line.indexOf('/') + 1));
            return;
        }
        switch (a[0]) {
            case "tab" -> server.print("[" + p.getName() + " tab] " + String.join(", ",
                    server.tabComplete(p, line.substring(line.indexOf(" tab ") + 5))));
            // The event fires here even with an empty hand, whereas a real client sends nothing
            // for a right click on air with an empty hand, so Paper fires no event then.
            case "right" -> call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, held(p), null, EquipmentSlot.HAND));
            case "right-block" -> call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, held(p), block(a, 1),
                    EquipmentSlot.HAND));
            case "left" -> call(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR, held(p), null, EquipmentSlot.HAND));
            case "sneak", "unsneak" -> {
                boolean on = a[0].equals("sneak");
                if (!call(new PlayerToggleSneakEvent(p, on))) p.setSneaking(on);
            }
            case "swap" -> {
                PlayerSwapHandItemsEvent e = new PlayerSwapHandItemsEvent(p, inv.getItemInOffHand(), inv.getItemInMainHand());
                if (!call(e)) {
                    inv.setItem(inv.getHeldItemSlot(), e.getMainHandItem());
                    inv.setItem(40, e.getOffHandItem());
                }
            }
            case "drop" -> {
                ItemStack stack = held(p);
                if (stack == null) return;
                ItemStack one = stack.clone();
                one.setAmount(1);
                stack.setAmount(stack.getAmount() - 1);
                Item drop = p.getWorld().dropItemNaturally(p.getEyeLocation(), one);
                if (call(new PlayerDropItemEvent(p, drop))) {
                    drop.remove();
                    if (stack.getAmount() == 0) inv.setItem(inv.getHeldItemSlot(), one);
                    else stack.setAmount(stack.getAmount() + 1);
                }
            }
            case "hold" -> {
                int slot = num(a[1]);
                if (!call(new PlayerItemHeldEvent(p, inv.getHeldItemSlot(), slot))) inv.setHeldItemSlot(slot);
            }
            case "click" -> call(new InventoryClickEvent(p.getOpenInventory(), num(a[1])));
            case "close" -> p.closeInventory();
            case "break" -> {
                Block b = block(a, 1);
                // Breaking here only turns the block to air and drops nothing, whereas a real
                // server in survival drops the block's items unless the event turns drops off.
                if (!call(new BlockBreakEvent(b, p))) b.setType(Material.AIR);
            }
            case "place" -> {
                ItemStack stack = held(p);
                if (stack == null) throw new IllegalStateException("nothing held");
                Block b = block(a, 1);
                Material before = b.getType();
                b.setType(stack.getType());
                if (call(new BlockPlaceEvent(b, stack, p))) b.setType(before);
                else stack.setAmount(stack.getAmount() - 1);
            }
            case "tp", "look" -> {
                Location from = p.getLocation();
                Location to = a[0].equals("tp") ? location(a, 1).setDirection(from.getDirection())
                        : new Location(from.getWorld(), from.getX(), from.getY(), from.getZ(),
                        Float.parseFloat(a[1]), Float.parseFloat(a[2]));
                PlayerMoveEvent e = new PlayerMoveEvent(p, from, to);
                if (!call(e)) p.teleport(e.getTo());
            }
            case "jump" -> {
                if (p.getAllowFlight() && !call(new PlayerToggleFlightEvent(p, !p.isFlying()))) p.setFlying(!p.isFlying());
            }
            case "fall" -> {
                p.setFallDistance(num(a[1]));
                if (num(a[1]) > 3) p.damage(num(a[1]) - 3, null, DamageCause.FALL);
                p.setFallDistance(0);
            }
            case "hurt" -> p.damage(Double.parseDouble(a[1]), null,
                    a.length > 2 ? DamageCause.valueOf(a[2].toUpperCase()) : DamageCause.CUSTOM);
            case "attack" -> {
                Entity target = null;
                for (Entity e : p.getWorld().getEntities()) if (e.getEntityId() == num(a[1])) target = e;
                if (!(target instanceof LivingEntity le)) throw new IllegalArgumentException("no living entity " + a[1]);
                le.damage(a.length > 2 ? Double.parseDouble(a[2]) : 1, p, DamageCause.ENTITY_ATTACK);
            }
            case "drink" -> {
                ItemStack stack = held(p);
                // Drinking here only takes one from the held stack: no potion effects, food or
                // empty bottle follow, as they would on a real server.
                if (stack != null && !call(new PlayerItemConsumeEvent(p, stack))) stack.setAmount(stack.getAmount() - 1);
            }
            case "craft" -> {
                Recipe recipe = a[1].contains(":") ? server.getRecipe(NamespacedKey.fromString(a[1]))
                        : new ShapedRecipe(NamespacedKey.fromString(a[1].toLowerCase()),
                        new ItemStack(Material.valueOf(a[1].toUpperCase()), a.length > 2 ? num(a[2]) : 1));
                if (recipe == null) throw new IllegalArgumentException("no recipe " + a[1]);
                InventoryView view = new InventoryView(new Inventory(null, 10, null), inv, p);
                // The result is added without any ingredients, whereas a real server crafts only
                // from a matching grid and uses up its ingredients.
                if (!call(new CraftItemEvent(recipe, view))) inv.addItem(recipe.getResult());
            }
            case "inv" -> print(p.getName() + "'s inventory (held slot " + inv.getHeldItemSlot() + ")", inv);
            default -> server.print("Unknown action. " + ACTIONS);
        }
    }

    /** Fires the event; true when it was cancelled. */
    private boolean call(Event e) {
        server.getPluginManager().callEvent(e);
        return e instanceof Cancellable c && c.isCancelled();
    }

    /** Prints each player's newly opened window (title and filled slots). */
    public void showOpenedInventories() {
        for (Player p : server.getOnlinePlayers()) {
            Inventory top = p.getOpenInventory().getTopInventory();
            if (top == p.getInventory()) top = null;
            if (shown.get(p) != top && top != null) {
                print("[" + p.getName() + " opened] " + (top.getTitle() == null ? "" : plain(top.getTitle())), top);
            }
            shown.put(p, top);
        }
    }

    private void print(String header, Inventory inv) {
        server.print(header);
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack item = inv.getItem(i);
            if (item == null) continue;
            StringBuilder sb = new StringBuilder("  " + i + ": " + item.getType() + " x" + item.getAmount());
            if (item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta.displayName() != null) sb.append(" '").append(plain(meta.displayName())).append("'");
                if (meta.lore() != null) meta.lore().forEach(l -> sb.append(" | ").append(plain(l)));
            }
            server.print(sb.toString());
        }
    }

    private static String describe(Entity e) {
        Location l = e.getLocation();
        StringBuilder sb = new StringBuilder("#" + e.getEntityId() + " " + e.getType()
                + String.format(" %.2f %.2f %.2f", l.getX(), l.getY(), l.getZ()));
        if (e instanceof Player p) sb.append(" ").append(p.getName());
        if (e instanceof LivingEntity le) sb.append(" health=").append(le.getHealth()).append('/').append(le.getMaxHealth());
        sb.append(" fire=").append(e.getFireTicks());
        if (e.getVelocity().lengthSquared() > 0) sb.append(" velocity=").append(e.getVelocity());
        if (e instanceof LivingEntity le && !le.getActivePotionEffects().isEmpty()) {
            StringJoiner effects = new StringJoiner(", ", " effects=", "");
            for (PotionEffect pe : le.getActivePotionEffects()) {
                effects.add(pe.getType() + " " + (pe.getAmplifier() + 1) + " (" + pe.getDuration() + " ticks)");
            }
            sb.append(effects);
        }
        return sb.toString();
    }

    private Player player(String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException("no player " + name + " online");
        return p;
    }

    /** The held item, or null for an empty hand. */
    private static ItemStack held(Player p) {
        return p.getInventory().getItem(p.getInventory().getHeldItemSlot());
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    private Location location(String[] a, int i) {
        return new Location(server.getWorld(), Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]));
    }

    private Block block(String[] a, int i) {
        return server.getWorld().getBlockAt(num(a[i]), num(a[i + 1]), num(a[i + 2]));
    }
}
