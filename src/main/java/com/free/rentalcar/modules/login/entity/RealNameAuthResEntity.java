/*
 * Holds a user's real-name verification data as plain String properties: phone, ID card number and
 * its validity start and end, driving licence and its type, real name, password and an emergency
 * contact with address, phone and relationship. Every getter returns its field unchanged, and
 * every setter stores its argument with no check. Null, empty or malformed values therefore pass
 * through as given. Field names keep their underscore form, and the accessors repeat it (e.g.
 * getId_card), so renaming a field means renaming its accessor pair too.
 */
package com.free.rentalcar.modules.login.entity;

public class RealNameAuthResEntity {
		private String emergency_address;
		private String emergency_contact;
		private String telephone;
		private String emergency_relationship;
		private String emergency_telephone;
		/**
		 * The validity bounds are strings, so nothing here parses them or checks that
		 * id_card_start comes before id_card_end.
		 */
		private String id_card_start;
		/**
		 * Kept apart from drive_license so the licence number and its type can be set
		 * independently.
		 */
		private String drive_license_type;
		private String id_card;
		private String real_name;
		private String id_card_end;
		private String drive_license;
		/**
		 * Stored and returned exactly as set; nothing in this class transforms the value.
		 */
		private String password;


		public String getDrive_license() {
			return drive_license;
		}

		public String getDrive_license_type() {
			return drive_license_type;
		}

		public String getEmergency_address() {
			return emergency_address;
		}

		public String getEmergency_contact() {
			return emergency_contact;
		}

		public String getEmergency_relationship() {
			return emergency_relationship;
		}

		public String getEmergency_telephone() {
			return emergency_telephone;
		}

		public String getId_card() {
			return id_card;
		}

		public String getId_card_end() {
			return id_card_end;
		}

		public String getId_card_start() {
			return id_card_start;
		}


		public String getPassword() {
			return password;
		}

		public String getReal_name() {
			return real_name;
		}



		public String getTelephone() {
			return telephone;
		}

		public void setDrive_license(String drive_license) {
			this.drive_license = drive_license;
		}

		public void setDrive_license_type(String drive_license_type) {
			this.drive_license_type = drive_license_type;
		}

		public void setEmergency_address(String emergency_address) {
			this.emergency_address = emergency_address;
		}

		public void setEmergency_contact(String emergency_contact) {
			this.emergency_contact = emergency_contact;
		}

		public void setEmergency_relationship(String emergency_relationship) {
			this.emergency_relationship = emergency_relationship;
		}

		public void setEmergency_telephone(String emergency_telephone) {
			this.emergency_telephone = emergency_telephone;
		}

		public void setId_card(String id_card) {
			this.id_card = id_card;
		}

		public void setId_card_end(String id_card_end) {
			this.id_card_end = id_card_end;
		}

		public void setId_card_start(String id_card_start) {
			this.id_card_start = id_card_start;
		}



		public void setPassword(String password) {
			this.password = password;
		}

		public void setReal_name(String real_name) {
			this.real_name = real_name;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}


}
