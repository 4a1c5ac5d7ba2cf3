/*
 * Turns cuboid regions and hand-built block templates into self-refilling mine areas. Breaks
 * inside them are cancelled, and the drops go straight into the player's inventory, smelted when
 * the held item carries the custom lore enchant. The broken block is then replaced by a material
 * picked from the area's list. A repeating task resets every area and tells all online players.
 * The /blockminer command edits the in-memory lists. Each area is read from its own YAML file one
 * second after enable and written back in onDisable, so command changes are only persisted on
 * shutdown.
 */
package mc.alessandroch.blockminer;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.math.BlockVector3;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mc.alessandroch.base.utils.Metrics;
import mc.alessandroch.base.utils.UpdateChecker;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class BlockMiner extends JavaPlugin implements Listener{
	/**
	 * Cuboid mine areas. These are filled by loadAll, createregion and deleteregion, and read by
	 * the break handler, the reset task and saveAll.
	 */
	public List<Region> regions=new ArrayList<Region>();
	/**
	 * Template areas made of individually listed block locations. They are checked before regions
	 * when a block breaks.
	 */
	public List<BlockM> blockstemplate=new ArrayList<BlockM>();
	/**
	 * Set first thing in onEnable, so it is null before the plugin is enabled.
	 */
	public static BlockMiner instance;

	public String version="beta 0.10";
	/**
	 * Created in onEnable. Joins that arrive before that would find it null.
	 */
	public UpdateChecker updater = null;
	/**
	 * Each call adds its key to messages.yml only when it is absent, so values an admin edits in
	 * the file are kept across restarts.
	 */
	public void setUpMessages(){
		setup("miners-resetting","&eThe mines have been reset!");
		setup("miner-prefix","&6[Miners]");
	}
	
	/**
	 * Needs setUpMessages to have run so that messages is loaded. It swaps every '&' for the
	 * section sign so colour codes written in the file take effect.
	 */
	public String getString(String key){
		return messages.getString(key).replace("&","§");
	}
	/**
	 * Holds the messages.yml content as loaded by the most recent setup call, which also includes
	 * keys that call saved.
	 */
	FileConfiguration messages;
	/**
	 * Reloads the file on every call and then adds the default. This way the field ends up with
	 * the file state after the last default was written.
	 */
	private void setup(String key, String value) {
		File file=new File(getDataFolder(), "messages.yml");
		messages = YamlConfiguration.loadConfiguration(file);
		if (messages.get(key) == null) {messages.set(key, value);
			try {
				messages.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Interval between resets, in server ticks. The 60 only applies before setupTime runs, because
	 * setupTime overwrites it from config.
	 */
	int timer=60;
	/**
	 * Seeds timer-for-reset with 300 when the key is missing, then reads it. At 20 ticks per
	 * second, 300 means a reset every 15 seconds.
	 */
	public void setupTime(){
		if(this.getConfig().get("timer-for-reset")==null){
			this.getConfig().set("timer-for-reset", 300);
        	this.saveConfig();
		}
		timer=this.getConfig().getInt("timer-for-reset");
	}
	
	@Override
	public void onEnable() {
		instance = this;
        getServer().getPluginManager().registerEvents(this, this);
        setUpMessages();
		updater = new UpdateChecker(this);
		// Must run before the reset task is scheduled below, because the timer value is read once
		// at scheduling time.
		setupTime();
		new Metrics(this, 12980);
		getCommand("blockminer").setExecutor(this);
		// Repeating reset task, with the first run after timer ticks and then every timer ticks.
		// It resets regions, then templates, then broadcasts the prefixed message to each online
		// player.
		new BukkitRunnable() {
			@Override
			public void run() {
				for(Region r : regions){
					r.ResetArea();
				}
				for(BlockM r : blockstemplate){
					r.ResetArea();
				}
				for(Player plr: getServer().getOnlinePlayers()){
					plr.sendMessage(getString("miner-prefix") +" "+getString("miners-resetting"));
				}
			}
	    }.runTaskTimer(this, timer, timer);
		// One-shot task 20 ticks after enable that loads the saved areas and starts the update
		// check. Any exception is only printed, so the plugin stays enabled even if loading fails.
		new BukkitRunnable() {
			@Override
			public void run() {
				try {
					loadAll();
					updater.startUpdateCheck(null);
				} catch(Exception e) {
					e.printStackTrace();
				}
	        }
	    }.runTaskLater(this, 20);
	}
	
	@Override
	public void onDisable() {
		// Writes every in-memory region and template to its file. Areas created by command exist
		// only in memory until this runs.
		saveAll();
	}
	@EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
		updater.startUpdateCheck(event.getPlayer());
    }
	/**
	 * Runs at HIGHEST priority. A template that contains the location wins over any region.
	 * Disabled areas return without touching the event, so the break proceeds normally.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockBreak(BlockBreakEvent event){
		Location loc=event.getBlock().getLocation();
		Region region=null;
		BlockM blockm=getBlockM(loc);
		if(blockm!=null){
			if(blockm.disabled){
				return;
			}
			// Cancelling stops the normal break, so the server spawns no items or experience
			// itself. The code below hands them out instead.
			event.setCancelled(true);
			// The returned number is used as a 1-based index into the material list. For example,
			// 2 selects materials.get(1). A result of 0, a number past the end, or a null entry
			// leaves the block as bedrock because the exception is swallowed.
			int n=blockm.checkBlock(event.getBlock().getType());
			Material mat=Material.BEDROCK;
			try{
				if(blockm.materials.get(n-1)!=null){
					mat=blockm.materials.get(n-1);
				}
			}catch(Exception e){
			}
			// Each drop stack goes directly into the inventory, and the event's experience value
			// is added once per stack. With two drop stacks and 3 exp, the player gains 6.
			for(ItemStack itm: event.getBlock().getDrops()){
					// Smelting applies only when the held item's lore contains the exact line
					// produced by addEnchantCustom("Smelting", ...).
					if(getEnchantCustom("Smelting",event.getPlayer().getItemInHand())){
						event.getPlayer().getInventory().addItem(smelt(itm));
						event.getPlayer().setTotalExperience(event.getPlayer().getTotalExperience()+event.getExpToDrop());
					}else{
						event.getPlayer().getInventory().addItem(itm);
						event.getPlayer().setTotalExperience(event.getPlayer().getTotalExperience()+event.getExpToDrop());
					}
			}
			event.getBlock().setType(mat);
			return;
		}
		// The loop does not stop at the first hit, so when regions overlap the last matching
		// region in the list is used.
		for(Region reg: regions){
			if(reg.cuboid.contains(loc)){
				region=reg;
			}
		}
		if(region!=null){
			if(region.disabled){
				return;
			}
			event.setCancelled(true);
			int n=region.checkBlock(event.getBlock().getType());
			// A -1 from checkBlock returns here with the event already cancelled. The block stays
			// as it is and nothing is given.
			if(n==-1){return;}
			Material mat=Material.BEDROCK;
			try{
				if(region.materials.get(n-1)!=null){
					mat=region.materials.get(n-1);
				}
			}catch(Exception e){
			}
			for(ItemStack itm: event.getBlock().getDrops()){
					if(getEnchantCustom("Smelting",event.getPlayer().getItemInHand())){
						event.getPlayer().getInventory().addItem(smelt(itm));
						event.getPlayer().setTotalExperience(event.getPlayer().getTotalExperience()+event.getExpToDrop());
					}else{
						event.getPlayer().getInventory().addItem(itm);
						event.getPlayer().setTotalExperience(event.getPlayer().getTotalExperience()+event.getExpToDrop());
					}
			}
			event.getBlock().setType(mat);
			return;
		}
	}
	/**
	 * Maps cobblestone, iron ore, coal ore and gold ore to their smelted forms, keeping the
	 * amount. Any other item is returned as the same instance.
	 */
	private ItemStack smelt(ItemStack itm){
		if(itm.getType().equals(Material.COBBLESTONE)){
			return new ItemStack(Material.STONE,itm.getAmount());
		}else if(itm.getType().equals(Material.IRON_ORE)){
			return new ItemStack(Material.IRON_INGOT,itm.getAmount());
		}else if(itm.getType().equals(Material.COAL_ORE)){
			return new ItemStack(Material.COAL,itm.getAmount());
		}else if(itm.getType().equals(Material.GOLD_ORE)){
			return new ItemStack(Material.GOLD_INGOT,itm.getAmount());
		}else{
			return itm;
		}
	}
	/**
	 * Returns the first template whose location list contains the given location, or null.
	 */
	private BlockM getBlockM(Location location){
		for(BlockM reg: blockstemplate){
			if(reg.contains(location)){
				return reg;
			}
		}
		return null;
	}
	public void saveAll(){
		for(Region reg : regions){
			saveRegion(reg);
		}
		for(BlockM reg : blockstemplate){
			saveTemplate(reg);
		}
	}
	/**
	 * Each file found in Regions and Templates is loaded. A folder that does not exist makes
	 * list() return null and is skipped. File names include their extension and are passed
	 * unchanged to the loaders.
	 */
	public void loadAll(){
		File f = new File(getDataFolder()+"//Regions");
		String[] pathnames = f.list();
		if(pathnames!=null){
			for (String pathname : pathnames) {
			    loadRegion(pathname);
			}
		}
		f = new File(getDataFolder()+"//Templates");
		pathnames = f.list();
		if(pathnames!=null){
			for (String pathname : pathnames) {
			    loadTemplate(pathname);
			}
		}
	}
	/**
	 * The area's name comes from the regionname key, not from the file name. Material names
	 * unknown to Material.getMaterial become null entries, which the break handler treats as
	 * bedrock.
	 */
	public void loadRegion(String fileName){
		getLogger().info("§aLoading Region: "+fileName);
		Region region=new Region();
		File file=new File(getDataFolder()+"//Regions",fileName);
		FileConfiguration data = YamlConfiguration.loadConfiguration(file);
		// Entries are appended in file order, so the numbering used by checkBlock and
		// setblocktoregion matches the saved list order.
		for(String m: data.getStringList("materials")){
			region.materials.add(Material.getMaterial(m));
		}
		region.setName(data.getString("regionname"));
		region.disabled=data.getBoolean("disabled");
		region.cuboid=new Cuboid(data.getLocation("CUBOID.loc1"),data.getLocation("CUBOID.loc2"));
		regions.add(region);
		getLogger().info("§aRegion loaded");
	}
	
	public void loadTemplate(String fileName){
		getLogger().info("§aLoading Template: "+fileName);
		BlockM template=new BlockM();
		File file=new File(getDataFolder()+"//Templates",fileName);
		FileConfiguration data = YamlConfiguration.loadConfiguration(file);
		for(String m: data.getStringList("materials")){
			template.materials.add(Material.getMaterial(m));
		}
		// Unchecked cast. The list holds whatever getList deserialised from the file.
		template.locations=(List<Location>) data.getList("locations");
		template.setName(data.getString("regionname"));
		template.disabled=data.getBoolean("disabled");
		blockstemplate.add(template);
		getLogger().info("§aRegion loaded");
	}
	
	/**
	 * Loads any existing file first, so keys this method does not set stay in the file. The cuboid
	 * is stored as its min and max corners, which loadRegion reads back as loc1 and loc2.
	 */
	public void saveRegion(Region reg){
		File file=new File(getDataFolder()+"//Regions",reg.getName()+".yml");
		FileConfiguration data = YamlConfiguration.loadConfiguration(file);
		data.set("regionname", reg.getName());
		data.set("disabled", reg.disabled);
		data.set("CUBOID.loc1", new Location(reg.cuboid.getWorld(),reg.cuboid.getMinX(),reg.cuboid.getMinY(),reg.cuboid.getMinZ()));
		data.set("CUBOID.loc2", new Location(reg.cuboid.getWorld(),reg.cuboid.getMaxX(),reg.cuboid.getMaxY(),reg.cuboid.getMaxZ()));
		List<String> list=new ArrayList<String>();
		for(Material mat: reg.materials){
			list.add(mat.name());
		}
		data.set("materials",list);
		try {
			data.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same layout as saveRegion, except that the individual locations list is stored instead of
	 * cuboid corners.
	 */
	public void saveTemplate(BlockM reg){
		File file=new File(getDataFolder()+"//Templates",reg.getName()+".yml");
		FileConfiguration data = YamlConfiguration.loadConfiguration(file);
		data.set("regionname", reg.getName());
		data.set("disabled", reg.disabled);
		List<String> list=new ArrayList<String>();
		for(Material mat: reg.materials){
			list.add(mat.name());
		}
		data.set("materials",list);
		data.set("locations",reg.locations);
		try {
			data.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only players may run it. args[0] picks the subcommand, compared without regard to case. Area
	 * names in args[1] are matched with case, because the name lookups use equals. Without
	 * arguments the help list is shown. An unknown subcommand gets a short hint. Every path for
	 * blockminer returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args ) {
		if(!(sender instanceof Player)){
			sender.sendMessage("§cOnly a player can use this command");
			return true;
		}
		Player player = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("blockminer")) {
			if(args.length>0){
			if(args[0].equalsIgnoreCase("deleteregion")){
				if(args.length>1){
					Region reg=getRegionFromName(args[1]);
					if(reg!=null){
						File file=new File(getDataFolder()+"//Regions",reg.getName()+".yml");
						// Deletion counts as successful when the file is removed or was never
						// saved, for example a region created since the last shutdown.
						if(file.delete() || !file.exists()){
							regions.remove(reg);
							player.sendMessage("§aRegion §4'"+args[1]+"'§a deleted successfull");
						}else{
							player.sendMessage("§cRegion §4'"+args[1]+"'§c not was deleted");
						}
					}else{
						player.sendMessage("§cRegion §4'"+args[1]+"'§c not found");
					}
				}else{
					player.sendMessage("§c/blockminer deleteregion (region name)");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("createregion")){
				if(args.length>1){
					Region reg= new Region();
					// A name already in use is rejected before WorldEdit is queried, so names stay
					// unique within regions.
					if(getRegionFromName(args[1])!=null){
						player.sendMessage("§cRegion §4'"+args[1]+"'§c already exists!");
						return true;
					}
					try {
						 WorldEdit we = WorldEdit.getInstance();
				          // The player's WorldEdit selection is looked up by player name. The
				          // block coordinates of its min and max corners are placed in the
				          // player's current world.
				          BlockVector3 min = we.getSessionManager().findByName(player.getName()).getSelection().getMinimumPoint();
				          BlockVector3 max = we.getSessionManager().findByName(player.getName()).getSelection().getMaximumPoint();
				          reg.cuboid=new Cuboid(new Location(player.getWorld(),min.getBlockX(),min.getBlockY(),min.getBlockZ()),new Location(player.getWorld(),max.getBlockX(),max.getBlockY(),max.getBlockZ()));
				          reg.setName(args[1]);
				          regions.add(reg);
				          player.sendMessage("§aRegion '"+args[1]+"' created successfully!");
			        } catch (IncompleteRegionException e) {
			        	// IncompleteRegionException is thrown by WorldEdit when the selection
			        	// lacks a corner.
			        	player.sendMessage("§cUnable to get min and max selection from worldedit");
			        }
				}else{
					player.sendMessage("§c/blockminer createregion (region name)");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("addenchantcustom")){
				if(args.length>1){
					// '&' becomes the section sign, so the lore line can carry colour codes.
					// Running it twice with the same name adds a second identical lore line.
					String enchant =args[1].replace("&", "§");
					player.getInventory().setItemInHand(addEnchantCustom(enchant,player.getInventory().getItemInHand()));
				}else{
					player.sendMessage("§c/blockminer addenchantcustom (name)");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("createtemplate")){
				if(args.length>1){
					BlockM reg= new BlockM();
					// Uses the name overload of getBlockM. The location overload is the one used
					// by the break handler.
					if(getBlockM(args[1])!=null){
						player.sendMessage("§cTemplate §4'"+args[1]+"'§c already exit!");
						return true;
					}
					reg.setName(args[1]);
					player.sendMessage("§aTemplate '"+args[1]+"' created successfully!");
					blockstemplate.add(reg);
				}else{
					player.sendMessage("§c/blockminer createtemplate (temp name)");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("deletetemplate")){
				if(args.length>1){
					BlockM reg=getBlockM(args[1]);
					if(reg!=null){
						File file=new File(getDataFolder()+"//Templates",reg.getName()+".yml");
						if(file.delete() || !file.exists()){
							player.sendMessage("§aTemplate §2'"+args[1]+"'§a deleted!");
							blockstemplate.remove(reg);
						}else{
							player.sendMessage("§cTemplate §4'"+args[1]+"'§c not wad deleted!");
						}
						// Every stored location is turned into bedrock, whether or not the file
						// was deleted.
						for(Location loc:reg.locations){
							loc.getWorld().getBlockAt(loc).setType(Material.BEDROCK);
						}
						return true;
					}else{
						player.sendMessage("§cTemplate §4'"+args[1]+"'§c not exist!");
					}
				}else{
					player.sendMessage("§c/blockminer deletetemplate (temp name)");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("addmaterialtotemplate")){
				if(args.length>1){
					// The material of the held item is appended to the end of the template's list,
					// so it gets the highest index.
					BlockM reg=getBlockM(args[1]);
					if(reg!=null){
						@SuppressWarnings("deprecation")
						Material mat=player.getItemInHand().getType();
						reg.materials.add(mat);
						player.sendMessage("§aMaterial "+mat.toString()+" added to region material list");
					}else{
						player.sendMessage("§cTemplate §4'"+args[1]+"'§c not found");
					}
				}else{
					player.sendMessage("§c/blockminer addmaterialtotemplate (temp name)");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("setmaterialtotemplate")){
				if(args.length>2){
					BlockM reg=getBlockM(args[1]);
					if(reg!=null){
						int n=-1;
						try{
							n=Integer.parseInt(args[2]);
						}catch(NumberFormatException e){
						}
						// The index here is 0-based. With three materials, 0 to 2 are accepted. A
						// non-numeric argument leaves n at -1 and is rejected.
						if(n>=0 && (reg.materials.size()-1)>=n){
							@SuppressWarnings("deprecation")
							Material mat=player.getItemInHand().getType();
							reg.materials.set(n,mat);
							player.sendMessage("§aMaterial n"+n+" changed to "+mat.toString()+" in template material list");
						}else{
							player.sendMessage("§cMaterial to replace not found");
						}
					}else{
						player.sendMessage("§cTemplate §4'"+args[1]+"'§c not found");
					}
				}else{
					player.sendMessage("§c/blockminer setmaterialtotemplate (temp name) (materialnumber)");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("addlocationtotemplate")){
				if(args.length>1){
					BlockM reg=getBlockM(args[1]);
					if(reg!=null){
						try {
							// Targets the block the player looks at within 15 blocks. Passing null
							// for the transparent set makes only air see-through.
							Location loc=player.getTargetBlock(null,15).getLocation();
							if(reg.contains(loc)){
								player.sendMessage("§cPointed block location already added to this template");
							}else{
								reg.locations.add(loc);
								player.sendMessage("§aPointed block added to template §4'"+args[1]+"'§c successfully");
								// The new location is filled with the last material in the list.
								// With an empty list the get throws, and the generic error message
								// is shown.
								player.getTargetBlock(null,15).setType(reg.materials.get(reg.materials.size()-1));
							}
						}catch(Exception e){
							player.sendMessage("§cAn error has occured");
						}
					}else{
						player.sendMessage("§cTemplate §4'"+args[1]+"'§c not found");
					}
				}else{
					player.sendMessage("§c/blockminer addlocationtotemplate (temp name)");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("removelocationtotemplate")){
				if(args.length>1){
					BlockM reg=getBlockM(args[1]);
					if(reg!=null){
						try {
							Location loc=player.getTargetBlock(null,15).getLocation();
							if(reg.contains(loc)){
								// List.remove(Object) drops the first location equal to the
								// targeted one. That block is then set to bedrock.
								reg.locations.remove(loc);
								player.sendMessage("§cPointed block removed from template §4'"+args[1]+"'§c successfully");
								player.getTargetBlock(null,15).setType(Material.BEDROCK);
							}else{
								player.sendMessage("§cPointed block location is not in this template");
							}
						}catch(Exception e){
							player.sendMessage("§cAn error has occured");
						}
					}else{
						player.sendMessage("§cTemplate §4'"+args[1]+"'§c not found");
					}
				}else{
					player.sendMessage("§c/blockminer removelocationtotemplate (temp name)");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("addblocktoregion")){
				if(args.length>1){
					Region reg=getRegionFromName(args[1]);
					if(reg!=null){
						@SuppressWarnings("deprecation")
						Material mat=player.getItemInHand().getType();
						reg.materials.add(mat);
						player.sendMessage("§aMaterial "+mat.toString()+" added to region material list");
					}else{
						player.sendMessage("§cRegion §4'"+args[1]+"'§c not found");
					}
				}else{
					player.sendMessage("§c/blockminer addblocktoregion (region name)");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("removeblocktoregion")){
				if(args.length>1){
					Region reg=getRegionFromName(args[1]);
					if(reg!=null){
						@SuppressWarnings("deprecation")
						Material mat=player.getItemInHand().getType();
						// Removes only the first occurrence of the held material. Further
						// duplicates stay in the list.
						reg.materials.remove(mat);
						player.sendMessage("§aMaterial "+mat.toString()+" removed from region material list");
					}else{
						player.sendMessage("§cRegion §4'"+args[1]+"'§c not found");
					}
				}else{
					player.sendMessage("§c/blockminer removeblocktoregion (region name)");
				}
				return true;
			}
			// Toggles the flag on regions only, because templates are not searched here. A
			// disabled region lets blocks break normally.
			if(args[0].equalsIgnoreCase("disable")){
				if(args.length>1){
					Region reg=getRegionFromName(args[1]);
					if(reg!=null){
						if(reg.disabled){
							reg.disabled=false;
							player.sendMessage("§aRegion §2'"+args[1]+"'§a enabled");
						}else{
							reg.disabled=true;
							player.sendMessage("§aRegion §2'"+args[1]+"'§c disabled");
						}
					}else{
						player.sendMessage("§cRegion §4'"+args[1]+"'§c not found");
					}
				}else{
					player.sendMessage("§c/blockminer disable (region name)");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("setblocktoregion")){
				if(args.length>2){
					Region reg=getRegionFromName(args[1]);
					if(reg!=null){
						int n=-1;
						try{
							n=Integer.parseInt(args[2]);
						}catch(NumberFormatException e){
						}
						// A 0-based index with the same bounds check as setmaterialtotemplate.
						if(n>=0 && (reg.materials.size()-1)>=n){
							@SuppressWarnings("deprecation")
							Material mat=player.getItemInHand().getType();
							reg.materials.set(n,mat);
							player.sendMessage("§aMaterial n"+n+" changed to "+mat.toString()+" in region material list");
						}else{
							player.sendMessage("§cMaterial to replace not found");
						}
					}else{
						player.sendMessage("§cRegion §4'"+args[1]+"'§c not found");
					}
				}else{
					player.sendMessage("§c/blockminer setblocktoregion (region name) (materialnumber)");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("info")){
				player.sendMessage("§8Oo-------------oO§eBlockMiner "+version+"§8Oo-------------oO");
				player.sendMessage("Regions list: ("+regions.size()+")");
				// Counters start at 1 in the listing, not at the 0-based indices used by the set
				// subcommands.
				int i=0;
				for(Region reg: regions){
					i++;
					player.sendMessage(i+". "+reg.getName()+" [disabled:"+reg.disabled+",loc1:"+reg.getPos1S()+",loc2:"+reg.getPos2S()+"]");
				}
				i=0;
				player.sendMessage("Templates list: ("+blockstemplate.size()+")");
				for(BlockM reg: blockstemplate){
					i++;
					player.sendMessage(i+". "+reg.getName());
				}
				return true;
			}
			player.sendMessage("§c/blockminer for a sub commands list");
			return true;
		}
		
		// Reached only when args is empty, and shows the help list.
		player.sendMessage("§8Oo-------------oO§eBlockMiner "+version+"§8Oo-------------oO");
		player.sendMessage("§6/blockminer createregion (regionname) - Set first a region with WorldEdit");
		player.sendMessage("§6/blockminer deleteregion (regionname) - Delete permanently a region");
		player.sendMessage("§6/blockminer createtemplate (templatename)");
		player.sendMessage("§6/blockminer deletetemplate (templatename)");
		player.sendMessage("§6/blockminer addmaterialtotemplate (template) - Add the material block of the item that is in your hand");
		player.sendMessage("§6/blockminer addblocktoregion (regionname) - Add the material block of the item that is in your hand");
		player.sendMessage("§6/blockminer removeblocktoregion (regionname) - Remove the material block of the item that is in your hand");
		player.sendMessage("§6/blockminer addlocationtotemplate (templatename) - Add the pointed block location to the list of the template");
		player.sendMessage("§6/blockminer removelocationtotemplate (templatename) - remove the pointed block location frrom the list of the template");
		player.sendMessage("§6/blockminer setmaterialtotemplate (template) (number) ");
		player.sendMessage("§6/blockminer setblocktoregion (regionname) (number)");
		player.sendMessage("§6/blockminer info");
		player.sendMessage("§6/blockminer addenchantcustom (enchantname) - Example: Smelting");
		player.sendMessage("§6/blockminer disable (regionname)");
		player.sendMessage("§6BlockMiner plugin by ExampleDev version "+version);
			return true;
		}
		// Returned when the command name is not blockminer.
		return false;
	}
	private BlockM getBlockM(String name) {
		for(BlockM reg: blockstemplate){
			if(reg.getName().equals(name)){
				return reg;
			}
		}
		return null;
	}
	/**
	 * Matches whole lore lines against the section sign and 'e' followed by the name. A lore line
	 * such as that prefix plus "Smelting" matches only the name "Smelting". Missing lore counts as
	 * an empty list, so the result is false.
	 */
	public boolean getEnchantCustom(String enchantName, ItemStack stack){
        ItemMeta meta = stack.getItemMeta();
        // Items without meta (e.g. an empty hand) carry no custom enchants
        if (meta == null) {
            return false;
        }
        List<String> lore = meta.getLore();
        if (lore == null) {
            lore = new ArrayList<String>();
        }
        String enc="§e"+enchantName;
        for(String l: lore){
        	if(l.equals(enc)){
        		return true;
        	}
        }
        return false;
    }
	/**
	 * Adds the lore line that getEnchantCustom looks for and writes the meta back onto the same
	 * stack. That stack is also returned. Items without meta are returned unchanged.
	 */
	public ItemStack addEnchantCustom(String enchantName, ItemStack stack) {
		ItemMeta meta = stack.getItemMeta();
		if(meta == null){
			return stack;
		}
        List<String> lore = meta.getLore();
        if(lore == null){
           lore = new ArrayList<String>();
        }
        lore.add("§e"+enchantName);
        meta.setLore(lore);
        stack.setItemMeta(meta);
        return stack;
	}
	/**
	 * Returns the first region whose name equals the argument exactly, or null. createregion and
	 * deleteregion depend on it for uniqueness and removal.
	 */
	private Region getRegionFromName(String name) {
		for(Region reg: regions){
			if(reg.getName().equals(name)){
				return reg;
			}
		}
		return null;
	}
}
