-- One school with two branches; parents with one and with two children, a teacher and an admin.
INSERT INTO branch VALUES
 ('11', '88', 'Maple Bear North', 'Maple Bear North', '', 'India', 'north@school.example',
  'Attendance,Apply Leave,Homework,News/Circular,School Calendar,Gallery,My Fees Record,Time Table', 'Text', '1', '', ''),
 ('12', '88', 'Maple Bear South', 'Maple Bear South', '', 'India', 'south@school.example',
  'Attendance,Homework,Gallery', 'Image', '0', '', '');
INSERT INTO classes VALUES ('C5', '11', 'V'), ('C7', '11', 'VII'), ('C1', '12', 'I');
INSERT INTO section VALUES ('S5A', 'C5', 'A'), ('S7B', 'C7', 'B'), ('S1A', 'C1', 'A');
INSERT INTO student VALUES
 ('101', '11', 'asha verma', '9876543210', 'Female', 'Rakesh Verma', 'Sunita Verma', 'S5A', '12 Park Road', '2015-04-02', ''),
 ('102', '11', 'rohan mehta', '9123456780', 'Male', 'Anil Mehta', 'Kavita Mehta', 'S7B', '4 Lake View', '2013-09-18', ''),
 ('103', '11', 'diya mehta', '9123456780', 'Female', 'Anil Mehta', 'Kavita Mehta', 'S5A', '4 Lake View', '2015-01-30', ''),
 ('201', '12', 'kabir singh', '9988776655', 'Male', 'Harpreet Singh', 'Simran Singh', 'S1A', '9 Hill Street', '2019-06-11', '');
INSERT INTO staff VALUES
 ('T1', '11', 'Meera Iyer', '9000000001', 'teacher'),
 ('A1', '11', 'Vikram Rao', '9000000002', 'admin');
INSERT INTO notification (schid, studentid, title, is_read) VALUES
 ('11', '101', 'Sports day on Friday', FALSE),
 ('11', '101', 'Fee due next week', FALSE),
 ('11', '101', 'Holiday notice', TRUE),
 ('11', '102', 'Science fair', FALSE);
