/*
 * Static helpers for recognising delivery archives and their contents. Regular expressions split
 * delivery file names, LIDs and bundle ids into capture groups, and there is a day-precision date
 * format. Filters pick out directories, readmes, manifests, labels and inventories, and two enums
 * classify directory names and LIDs by substring. The filters and classifiers are stateless, so
 * callers can combine them, for example listing directories first and then filtering the names
 * inside each one.
 */
package esac.archive.npsa.bundlegen.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class NpsaIngestionConstants {
	
	/**
	 * Groups in order are a prefix, the literal psa, a version digit, two letter flags, two 0/1
	 * flags, a free label, and a timestamp of eight digits, T and six digits, followed by a tar,
	 * zip or tar.gz extension.
	 */
	public static final Pattern DELIVERY_NAMING_CONVENTION_PATTERN = Pattern.compile("(.+)(psa)-pds([3|4])-([D|P])([I|D])-([0|1])([0|1])-(.+)-(\\d{8}[T]\\d{6})\\.(tar|zip|tar\\.gz)");
	
	/**
	 * The colons after the first segment are optional, so a LID with one segment yields empty
	 * second and third groups, while b:c:p after the prefix yields b, c and p.
	 */
	public static final Pattern PSA_LID_PATTERN = Pattern.compile("urn:esa:psa:([^:]+):?([^:]*):?(.*)");
	
	/**
	 * Under matches, a_b_c_d splits into a, b and c_d, because only the third group admits
	 * underscores.
	 */
	public static final Pattern BUNDLE_ID_PATTERN = Pattern.compile("([a-zA-Z0-9]+)_?([a-zA-Z0-9]*)_?([a-zA-Z_0-9]*)");
	
	public static final SimpleDateFormat MODIFICATION_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd"); 
	
	public static FileFilter IS_DIRECTORY_FILTER = new FileFilter() {
		@Override
		public boolean accept(File file) {
			if(file.isDirectory()){
				return true;
			}
			return false;
		}		
	};
	
	public static FileFilter IS_NOT_DIRECTORY_FILTER = new FileFilter() {
		@Override
		public boolean accept(File file) {
			if(!file.isDirectory()){
				return true;
			}
			return false;
		}		
	};

	public static FilenameFilter README_FILENAME_FILTER = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			// This is a whole-name, case-sensitive regex match, unlike the label filters, which
			// lowercase the name first.
			if(name.matches("readme.txt")){
				return true;
			}
			return false;
		}		
	};
	
	public static FilenameFilter TRANSFER_MANIFEST_FILENAME_FILTER = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			// The suffix check is case-sensitive.
			if(name.endsWith("transfer_manifest.tab")){
				return true;
			}
			return false;
		}		
	};
	
	public static FilenameFilter BUNDLE_LABEL_FILENAME_FILTER = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			if(name.toLowerCase().contains("bundle") && name.toLowerCase().endsWith(".xml")){
				return true;
			}
			return false;
		}		
	};

	public static FilenameFilter COLLECTION_LABEL_FILENAME_FILTER = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			// Inventories use the same prefix, so only the .xml or .tab suffix tells labels from
			// inventory tables.
			if(name.toLowerCase().startsWith("collection_") && name.toLowerCase().endsWith(".xml")){
				return true;
			}
			return false;
		}		
	};

	public static FilenameFilter INVENTORY_FILENAME_FILTER = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			if(name.toLowerCase().startsWith("collection_") && name.toLowerCase().endsWith(".tab")){
				return true;
			}
			return false;
		}		
	};
	
	public static FilenameFilter PRODUCTS_LABEL_FILTER = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			// Accepts every .xml name, including bundle and collection labels.
			if(name.toLowerCase().endsWith(".xml")){
				return true;
			}
			return false;
		}		
	};
	
	public enum CollectionType {
		XML_SCHEMA,
		CONTEXT,
		DOCUMENT,
		DATA_RAW,
		DATA,
		GENERIC;
		
		/**
		 * The first match wins, so raw data is tested before plain data, and a name containing
		 * both context and data becomes CONTEXT.
		 */
		public static CollectionType parseType(String dirName){
			if(dirName.toLowerCase().contains("xml_schema")){
				return XML_SCHEMA;
			}else if(dirName.toLowerCase().contains("context")){
				return CONTEXT;	
			}else if(dirName.toLowerCase().contains("document")){
				return DOCUMENT;
			}else if(dirName.toLowerCase().contains("data") && dirName.toLowerCase().contains("raw")){
				return DATA_RAW;
			}else if(dirName.toLowerCase().contains("data")){
				return DATA;
			}else{
				return GENERIC;
			}		
		}
		
	}
	
	public enum ContextType {
		INVESTIGATION,
		INSTRUMENT_HOST,
		INSTRUMENT,
		TARGET,
		GENERIC;
		
		/**
		 * instrument_host is checked before instrument because the longer word contains the
		 * shorter one, and investigation takes priority over every later keyword.
		 */
		public static ContextType parseType(String lid){
			if(lid.toLowerCase().contains("investigation")){
				return INVESTIGATION;
			}else if(lid.toLowerCase().contains("instrument_host")){
				return INSTRUMENT_HOST;	
			}else if(lid.toLowerCase().contains("instrument")){
				return INSTRUMENT;
			}else if(lid.toLowerCase().contains("target")){
				return TARGET;
			}else{
				return GENERIC;
			}	
		}
		
	}
	
}
