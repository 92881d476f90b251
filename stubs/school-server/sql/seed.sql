-- One school with two branches; parents with one and with two children, a teacher and an admin.
INSERT INTO branch VALUES
 ('11', '88', 'Maple Bear North', 'Maple Bear North', '', 'India', 'north@school.example',
  'Attendance,Apply Leave,Homework,News/Circular,School Calendar,Gallery,My Fees Record,Time Table', 'Text', '1', '', ''),
 ('12', '88', 'Maple Bear South', 'Maple Bear South', '', 'India', 'south@school.example',
  'Attendance,Homework,Gallery', 'Image', '0', '', '');
INSERT INTO student VALUES
 ('101', '11', 'asha verma', '9876543210'),
 ('102', '11', 'rohan mehta', '9123456780'),
 ('103', '11', 'diya mehta', '9123456780'),
 ('201', '12', 'kabir singh', '9988776655');
INSERT INTO staff VALUES
 ('T1', '11', 'Meera Iyer', '9000000001', 'teacher'),
 ('A1', '11', 'Vikram Rao', '9000000002', 'admin');
